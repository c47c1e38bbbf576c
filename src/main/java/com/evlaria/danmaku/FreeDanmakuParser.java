/*
 * Turns the rows of a FreeJSONSource into danmaku items held in a time-sorted collection.
 * getDanmakus parses on its first call, releases the source and caches the result. A new load
 * clears that cache, so the next call parses again. Items are white, sized from the display
 * density, and scrolling unless marked "top".
 */
package com.evlaria.danmaku;

import android.graphics.Color;

import java.util.List;
import java.util.Objects;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

public class FreeDanmakuParser extends BaseDanmakuParser {
    /**
     * Recomputed on every setDisplayer call from the displayer's width and height.
     */
    protected float mDispScaleX;
    protected float mDispScaleY;
    /**
     * Cached parse result; cleared by load so the next getDanmakus call parses the new source.
     */
    private IDanmakus mDanmakus;

    @Override
    public BaseDanmakuParser load(IDataSource<?> dataSource) {
        mDanmakus = null;
        return super.load(dataSource);
    }

    @Override
    public IDanmakus getDanmakus() {
        if (mDanmakus != null)
            return mDanmakus;
        mContext.mDanmakuFactory.resetDurationsData();
        mDanmakus = parse();
        releaseDataSource();
        mContext.mDanmakuFactory.updateMaxDanmakuDuration();
        return mDanmakus;
    }

    @Override
    public Danmakus parse() {
        if (mDataSource != null) {
            // Assumes the loaded source is a FreeJSONSource; any other source type throws
            // ClassCastException here.
            List<List<Object>> data = ((FreeJSONSource) mDataSource).data();
            if (data == null)
                return new Danmakus();
            Danmakus danmakus = new Danmakus(Danmakus.ST_BY_TIME, false, mContext.getBaseComparator());
            for (int i = 0; i < data.size(); i++) {
                List<Object> fields = data.get(i);
                // Scrolling unless the entry is "top".
                int type = BaseDanmaku.TYPE_SCROLL_RL;
                if (Objects.equals(fields.get(1), "top")) {
                    type = BaseDanmaku.TYPE_FIX_TOP;
                }
                BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type,mContext);
                // Whole seconds only: "12" gives 12000 ms, while "3.5" throws
                // NumberFormatException out of parse.
                long startTime = Long.parseLong((String) fields.get(0));
                String danmakuText =  fields.get(4).toString();
                if (item != null) {
                    DanmakuUtils.fillText(item, danmakuText);
                    item.setTime(startTime * 1000);
                    // Size follows the display density: a density of 3 gives 20 × 2.4 = 48.
                    item.textSize = 20*(mDispDensity-0.6f);
                    item.textColor = Color.WHITE;
                    item.flags = mContext.mGlobalFlagValues;
                    item.textShadowColor = Color.BLACK;
                    item.setTimer(mTimer);
                    item.index = i;
                    danmakus.addItem(item);
                }
            }
            return danmakus;
        }
        return new Danmakus();
    }

    /**
     * True for any non-null text containing a dot, for example "0.5".
     */
    private boolean isPercentageNumber(String text) {
        return text != null && text.contains(".");
    }

    /**
     * Text that fails number parsing yields 0 instead of throwing; the two helpers below follow
     * the same rule.
     */
    private float parseFloat(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e){
            return 0;
        }
    }

    private int parseInteger(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e){
            return 0;
        }
    }
    private long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e){
            return 0;
        }
    }

    @Override
    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        super.setDisplayer(disp);
        mDispScaleX = mDispWidth / 682.f;
        mDispScaleY = mDispHeight / 438.f;
        return this;
    }
}
