// Stand-in for the YunTu ad SDK (an ad service, see README). A interstitial ad request: placement id, user id and options.
package com.zhkg.yuntu.req;

import java.util.Map;

public class InterstitialYunTuRequest {
    private final String mPlacementId;

    public InterstitialYunTuRequest(String placementId, String userId, Map<String, String> params) {
        mPlacementId = placementId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }
}
