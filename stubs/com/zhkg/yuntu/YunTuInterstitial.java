// Stand-in for the YunTu ad SDK (an ad service, see README). A load with a placement id makes the ad ready; a show plays start,
// end, closed. Without a placement id the load fails.
package com.zhkg.yuntu;

import android.app.Activity;

import com.zhkg.yuntu.domain.YunTuError;
import com.zhkg.yuntu.listener.YunTuSdkInterstitialListener;
import com.zhkg.yuntu.req.InterstitialYunTuRequest;

import java.util.Map;

public class YunTuInterstitial {
    private final InterstitialYunTuRequest mRequest;
    private final YunTuSdkInterstitialListener mListener;
    private boolean mReady;

    public YunTuInterstitial(Activity activity, InterstitialYunTuRequest request, YunTuSdkInterstitialListener listener) {
        mRequest = request;
        mListener = listener;
    }

    public void loadInterstitialAd() {
        String placementId = mRequest.getPlacementId();
        YunTuSdk.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                mListener.onInterstitialAdLoadError(new YunTuError("40001", "placement id is empty"), placementId);
                return;
            }
            mReady = true;
            mListener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Map<String, String> params) {
        if (!mReady) {
            YunTuSdk.post(() -> mListener.onInterstitialAdPlayError(new YunTuError("40002", "ad not ready"), mRequest.getPlacementId()));
            return;
        }
        mReady = false;
        YunTuSdk.post(mListener::onInterstitialAdPlayStart);
        YunTuSdk.post(mListener::onInterstitialAdPlayEnd);
        YunTuSdk.post(mListener::onInterstitialAdClosed);
    }
}
