// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). An express (banner or native) ad: its view is a placeholder that
// render() draws before it reports success; destroy() blanks it. With a dislike callback set, a tap
// on the view stands for the dislike dialog and its first reason.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final PlaceholderAdView mView;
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

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mView.setOnClickListener(view -> {
            callback.onShow();
            callback.onSelected(0, "不感兴趣", false);
        });
    }

    public View getExpressAdView() {
        return mView;
    }

    public void render() {
        TTAdSdk.post(() -> {
            mView.draw();
            if (mListener != null) {
                mListener.onRenderSuccess(mView, mView.getMinimumWidth(), mView.getMinimumHeight());
            }
        });
    }

    public void destroy() {
        mView.clear();
    }
}
