// Stand-in for the YunTu ad SDK (an ad service, see README). A reward ad request: placement id, user id and options.
package com.zhkg.yuntu.req;

import java.util.Map;

public class RewardYunTuRequest {
    private final String mPlacementId;

    public RewardYunTuRequest(String placementId, String userId, Map<String, String> params) {
        mPlacementId = placementId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }
}
