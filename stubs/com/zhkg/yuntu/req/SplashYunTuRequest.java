// Stand-in for the YunTu ad SDK (an ad service, see README). A splash ad request: placement id, user id and options.
package com.zhkg.yuntu.req;

import java.util.Map;

public class SplashYunTuRequest {
    private final String mPlacementId;

    public SplashYunTuRequest(String placementId, String userId, Map<String, String> params) {
        mPlacementId = placementId;
    }

    private boolean mDisableAutoHideAd;

    /** When set, the splash view stays in its container after the ad closes. */
    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        mDisableAutoHideAd = disableAutoHideAd;
    }

    public boolean isDisableAutoHideAd() {
        return mDisableAutoHideAd;
    }

    public String getPlacementId() {
        return mPlacementId;
    }
}
