// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). An express (banner or native) ad: its view is a placeholder, and
// render() reports success with it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View mView;
    private ExpressAdInteractionListener mListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, String codeId) {
        mView = new PlaceholderAdView(context, "Express", codeId, 0xFF2E7D32);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public View getExpressAdView() {
        return mView;
    }

    public void render() {
        TTAdSdk.post(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(mView, mView.getMinimumWidth(), mView.getMinimumHeight());
            }
        });
    }

    /** The placeholder holds nothing to free. */
    public void destroy() {
    }
}
