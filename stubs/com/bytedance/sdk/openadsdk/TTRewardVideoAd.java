// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). A reward video ad: a show plays show, video complete, reward verify
// and arrived (valid), close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    static final String REWARD_NAME = "reward";
    static final int REWARD_AMOUNT = 1;
    private final MediationBaseManager mMediationManager;
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(String codeId) {
        mMediationManager = new MediationBaseManager(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Nothing is played; show, complete, a valid reward of one and close are posted at once, while
     * the real SDK first opens a video activity.
     */
    public void showRewardVideoAd(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("an activity is needed to show the ad");
        }
        RewardAdInteractionListener listener = mListener;
        if (listener == null) return;
        mMediationManager.shown();
        Bundle extraInfo = new Bundle();
        extraInfo.putString("reward_name", REWARD_NAME);
        extraInfo.putInt("reward_amount", REWARD_AMOUNT);
        TTAdSdk.post(listener::onAdShow);
        TTAdSdk.post(listener::onVideoComplete);
        TTAdSdk.post(() -> listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, ""));
        TTAdSdk.post(() -> listener.onRewardArrived(true, 0, extraInfo));
        TTAdSdk.post(listener::onAdClose);
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }
}
