// Stand-in for the YunTu ad SDK (an ad service, see README). Reward video callbacks.
package com.zhkg.yuntu.listener;

import com.zhkg.yuntu.AdRewardVerify;
import com.zhkg.yuntu.domain.YunTuError;

public interface YunTuSdkRewardListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdPlayEnd();

    void onVideoAdPlayStart();

    void onVideoAdClicked();

    void onVideoRewarded(String transId, AdRewardVerify rewardVerify);

    void onVideoAdClosed();

    void onVideoAdLoadError(YunTuError error, String placementId);

    void onVideoAdPlayError(YunTuError error, String placementId);
}
