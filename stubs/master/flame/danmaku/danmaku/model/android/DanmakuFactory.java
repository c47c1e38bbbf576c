// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). Makes the items of a type.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        return new BaseDanmaku(type);
    }

    public void resetDurationsData() {
    }

    public void updateMaxDanmakuDuration() {
    }
}
