// Stand-in for the YunTu ad SDK (an ad service, see README). A load with a placement id makes the ad ready; a show plays start,
// end, rewarded (valid), closed. Without a placement id the load fails.
package com.zhkg.yuntu;

import android.app.Activity;

import com.zhkg.yuntu.domain.YunTuError;
import com.zhkg.yuntu.listener.YunTuSdkRewardListener;
import com.zhkg.yuntu.req.RewardYunTuRequest;

import java.util.Map;
import java.util.UUID;

public class YunTuReward {
    private final RewardYunTuRequest mRequest;
    private final YunTuSdkRewardListener mListener;
    private boolean mReady;

    public YunTuReward(Activity activity, RewardYunTuRequest request, YunTuSdkRewardListener listener) {
        mRequest = request;
        mListener = listener;
    }

    public void loadRewardAd() {
        String placementId = mRequest.getPlacementId();
        YunTuSdk.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                mListener.onVideoAdLoadError(new YunTuError("40001", "placement id is empty"), placementId);
                return;
            }
            mReady = true;
            mListener.onVideoAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(Map<String, String> params) {
        if (!mReady) {
            YunTuSdk.post(() -> mListener.onVideoAdPlayError(new YunTuError("40002", "ad not ready"), mRequest.getPlacementId()));
            return;
        }
        mReady = false;
        YunTuSdk.post(mListener::onVideoAdPlayStart);
        YunTuSdk.post(mListener::onVideoAdPlayEnd);
        YunTuSdk.post(() -> mListener.onVideoRewarded(UUID.randomUUID().toString(), new AdRewardVerify(true)));
        YunTuSdk.post(mListener::onVideoAdClosed);
    }

    public void destroy() {
        mReady = false;
    }
}
