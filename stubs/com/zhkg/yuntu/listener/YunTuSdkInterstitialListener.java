// Stand-in for the YunTu ad SDK (an ad service, see README). Interstitial callbacks.
package com.zhkg.yuntu.listener;

import com.zhkg.yuntu.domain.YunTuError;

public interface YunTuSdkInterstitialListener {
    void onInterstitialAdPlayStart();

    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();

    void onInterstitialAdLoadError(YunTuError error, String placementId);

    void onInterstitialAdPlayError(YunTuError error, String placementId);

    void onInterstitialAdPlayEnd();
}
