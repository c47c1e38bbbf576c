// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). A draw (feed video) ad: its view is a placeholder, and render()
// reports success with it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class TTDrawFeedAd {
    private final View mView;
    private MediationExpressRenderListener mListener;

    TTDrawFeedAd(Context context, String codeId) {
        mView = new PlaceholderAdView(context, "Draw", codeId, 0xFF6A1B9A);
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mView;
    }

    public void render() {
        TTAdSdk.post(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(mView, mView.getMinimumWidth(), mView.getMinimumHeight(), false);
            }
        });
    }

    /** The placeholder holds nothing to free. */
    public void destroy() {
    }
}
