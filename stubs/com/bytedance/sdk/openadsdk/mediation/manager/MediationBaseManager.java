// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). The mediation manager of a full-screen or reward ad: once shown, its
// show eCPM describes this stand-in (slot = code id).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final String mCodeId;
    private boolean mShown;
    private boolean mDestroyed;

    public MediationBaseManager(String codeId) {
        mCodeId = codeId;
    }

    public void shown() {
        mShown = true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return mShown && !mDestroyed ? new MediationAdEcpmInfo(mCodeId) : null;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
