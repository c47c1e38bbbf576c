/*
 * Registers the native view type "RNDanmakuView" and creates plain DanmakuView instances that are
 * not prepared, leaving preparation to the first JSON command in DanmakuManager. It also holds two
 * static helpers that DanmakuManager uses: one builds a configured DanmakuContext, and one
 * converts sp to pixels.
 */
package com.evlaria.danmaku;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuViewManager extends SimpleViewManager<DanmakuView>{
    public static final String REACT_CLASS = "RNDanmakuView";
    private final ReactApplicationContext mReactContext;

    public DanmakuViewManager(ReactApplicationContext reactContext) {
        this.mReactContext = reactContext;
    }

    /**
     * Each call returns a new context with stroke style width 3, duplicate merging off, speed
     * factor 1.5, text scale 1, six lines each for scrolling and top entries, and a margin of 36.
     */
    public static DanmakuContext generateDanmakuContext() {
        // 设置弹幕最大行数和重叠
        HashMap<Integer, Integer> maximumLinesMap = new HashMap<>();
        maximumLinesMap.put(BaseDanmaku.TYPE_SCROLL_RL,6);
        maximumLinesMap.put(BaseDanmaku.TYPE_FIX_TOP,6);
        // 防止滚动弹幕重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Only the scrolling type gets an entry in this map.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        // 设置弹幕样式
        DanmakuContext danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.5f).setScaleTextSize(1f)
                .setCacheStuffer(new SpannedCacheStuffer(), null)  // 图文混排使用 SpannedCacheStuffer
                .setMaximumLines(maximumLinesMap)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(36);

        return danmakuContext;
    }


    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected DanmakuView createViewInstance(ThemedReactContext reactContext) {
        return new DanmakuView(reactContext);
    }

    /**
     * Rounds to the nearest pixel for positive values: 20 sp at a scaled density of 2.75 gives
     * 55.5, which becomes 55.
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(spValue * scaledDensity + 0.5F);
    }
}
