// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). The splash's view is a placeholder; once on screen the ad shows, and
// closes after about 3 s.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd {
    static final long SHOW_MILLIS = 3000;
    private final View mSplashView;
    private SplashAdListener mListener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, String codeId) {
        mSplashView = new PlaceholderAdView(context, "Splash", codeId, 0xFF1565C0).draw();
        mSplashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                TTAdSdk.post(() -> {
                    if (mListener != null) mListener.onSplashAdShow(CSJSplashAd.this);
                });
                TTAdSdk.postDelayed(() -> {
                    if (mListener != null) mListener.onSplashAdClose(CSJSplashAd.this, 1);
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public View getSplashView() {
        return mSplashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }
}
