// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). The network and price of a shown ad; here it names the stand-in.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Map;

public class MediationAdEcpmInfo {
    private final String mSlotId;

    MediationAdEcpmInfo(String slotId) {
        mSlotId = slotId;
    }

    public String getSdkName() { return "stand-in"; }
    public String getCustomSdkName() { return ""; }
    public String getSlotId() { return mSlotId; }
    public String getEcpm() { return "0"; }
    public int getReqBiddingType() { return 0; }
    public String getLevelTag() { return ""; }
    public String getErrorMsg() { return ""; }
    public String getRequestId() { return ""; }
    public String getRitType() { return ""; }
    public String getAbTestId() { return ""; }
    public String getScenarioId() { return ""; }
    public String getSegmentId() { return ""; }
    public String getChannel() { return ""; }
    public String getSubChannel() { return ""; }
    public Map<String, String> getCustomData() { return null; }
}
