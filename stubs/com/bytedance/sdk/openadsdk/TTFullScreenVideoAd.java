// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). A full-screen video ad: a show plays show, video complete, close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {
    private final MediationBaseManager mMediationManager;
    private FullScreenVideoAdInteractionListener mListener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(String codeId) {
        mMediationManager = new MediationBaseManager(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * No video is shown; show, complete and close are posted at once, while the real SDK opens a
     * full-screen video activity.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("an activity is needed to show the ad");
        }
        FullScreenVideoAdInteractionListener listener = mListener;
        if (listener == null) return;
        mMediationManager.shown();
        TTAdSdk.post(listener::onAdShow);
        TTAdSdk.post(listener::onVideoComplete);
        TTAdSdk.post(listener::onAdClose);
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }
}
