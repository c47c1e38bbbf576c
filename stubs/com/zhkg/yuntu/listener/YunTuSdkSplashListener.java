// Stand-in for the YunTu ad SDK (an ad service, see README). Splash callbacks.
package com.zhkg.yuntu.listener;

import com.zhkg.yuntu.domain.YunTuError;

public interface YunTuSdkSplashListener {
    void onSplashAdSuccessPresent();

    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(YunTuError error, String placementId);

    void onSplashClosed();

    void onSplashAdClicked();
}
