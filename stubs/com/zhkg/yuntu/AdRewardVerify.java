// Stand-in for the YunTu ad SDK (an ad service, see README). Whether a reward was earned.
package com.zhkg.yuntu;

public class AdRewardVerify {
    private final boolean reward;

    public AdRewardVerify(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
