// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). A draw (feed video) ad: its view is a placeholder that render()
// draws before it reports success; destroy() blanks it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class TTDrawFeedAd {
    private final PlaceholderAdView mView;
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
            mView.draw();
            if (mListener != null) {
                mListener.onRenderSuccess(mView, mView.getMinimumWidth(), mView.getMinimumHeight(), false);
            }
        });
    }

    public void destroy() {
        mView.clear();
    }
}
