// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). The settings the views of one context share.
package master.flame.danmaku.danmaku.model.android;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.AbsDanmakuSync;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.GlobalFlagValues;

public class DanmakuContext {
    static final Comparator<BaseDanmaku> BY_TIME = Comparator.comparingLong(BaseDanmaku::getTime);

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();
    public float scaleTextSize = 1f;
    public float scrollSpeedFactor = 1f;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public AbsDanmakuSync danmakuSync;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * The style, duplicate merging, cache stuffer, overlap and margin setters ignore their
     * arguments in this stub and only return the context, unlike DanmakuFlameMaster, whose context
     * keeps each setting for its views.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(SpannedCacheStuffer cacheStuffer, Object proxy) {
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) maximumLines.putAll(lines);
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabled) {
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        return this;
    }

    public void setDanmakuSync(AbsDanmakuSync sync) {
        danmakuSync = sync;
    }

    public Comparator<BaseDanmaku> getBaseComparator() {
        return BY_TIME;
    }
}
