/*
 * Exposes React Native commands that drive danmaku views, each found by its React tag and run
 * later on the main thread. Loading JSON prepares a view once, then parses the entries on a worker
 * thread and adds them to the view in batches. Each entry's color is checked against the allowed
 * list, and entries from the current user are marked. Every view this module prepares uses one
 * shared DanmakuContext, so the style, speed, line and size commands reach all of them. Linking a
 * player view makes that context take its timing from the player.
 */
package com.evlaria.danmaku;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.brentvatne.exoplayer.ReactExoplayerView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.common.UIManagerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.DanmakuUtils;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuManager extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    /**
     * Passed to every view this module prepares, so settings written here affect all of those
     * views, not only the view named by the tag.
     */
    private final DanmakuContext mDanmakuContext;

    /**
     * Compared with the ninth field of each loaded entry; entries already added keep the mark they
     * were built with.
     */
    private String currentUserId = "";
    // Replaced whole on the main thread while a worker thread may be reading it.
    private volatile List<String> validColors = new ArrayList<>();
    private double playProgress = 0;
    private ExoPlayer  videoPlayer;
    /**
     * Set on the main thread by setVideoPlayerReactTag; each call replaces the previous sync in
     * the shared context.
     */
    private VideoSync mVideoSync;

    public DanmakuManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.mDanmakuContext = DanmakuViewManager.generateDanmakuContext();
    }

    @Override
    public String getName() {
        return "DanmakuManager";
    }

    /**
     * The callback runs on the main thread, only with a resolved view. A command is dropped when
     * there is no Fabric UIManager, when the tag resolves to another view type, or when the lookup
     * or the callback throws.
     */
    private void performOnDanmakuView(final int reactTag, final ReactDanmakuViewCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                UIManager uiManager = UIManagerHelper.getUIManager(reactContext, UIManagerType.FABRIC);
                View view = uiManager != null ? uiManager.resolveView(reactTag) : null;
                DanmakuView danmakuView = (view instanceof DanmakuView) ? (DanmakuView) view : null;
                if (danmakuView != null) {
                    callback.call(danmakuView);
                }
            } catch (Exception e) {
                // The command is dropped.
            }
        });
    }

    /**
     * Same pattern as performOnDanmakuView, but it resolves a ReactExoplayerView; commands are
     * dropped under the same conditions.
     */
    private void performOnPlayerView(int reactTag, ReactVideoPlayerCallback callback){
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                UIManager  uiManager = UIManagerHelper.getUIManager(reactContext, UIManagerType.FABRIC);
                View view = uiManager != null ? uiManager.resolveView(reactTag) : null;
                ReactExoplayerView playerView = (view instanceof ReactExoplayerView) ? (ReactExoplayerView) view : null;
                if (playerView != null) {
                    callback.call(playerView);
                }
            }catch (Exception e){
                // The command is dropped.
            }
        });
    }

    @ReactMethod
    public void setDanmakuUserIdCmd(int tag, String userId) {
        currentUserId = userId;
    }

    @ReactMethod
    public void setDanmakuClearCmd(int tag) {
        playProgress = 0;
        performOnDanmakuView(tag, danmakuView -> {
            danmakuView.removeAllDanmakus(true);
        });
    }

    @ReactMethod
    public void setPlayerProgressCmd(double progress) {
        playProgress = progress;
    }

    @ReactMethod
    public void setVideoPlayerReactTag(final int playerTag) {
        // Wraps the resolved player in VideoSync and installs it in the shared context, so views
        // prepared with that context follow the player's position instead of their own clock.
        performOnPlayerView(playerTag, playerView -> {
            videoPlayer = playerView.player;
            mVideoSync = new VideoSync(playerView.player);
            mDanmakuContext.setDanmakuSync(mVideoSync);
        });
    }

    @ReactMethod
    public void setDanmakuJsonCmd(final int tag, String jsonData) {
        performOnDanmakuView(tag, danmakuView -> {
            // The callback is replaced before the empty-data check, so even an empty payload
            // installs it; prepared() then starts drawing as soon as preparation ends.
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    danmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku baseDanmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            // With null or empty JSON the view is neither prepared nor loaded.
            if (jsonData == null || jsonData.isEmpty()) {
                return;
            }
            // Preparation happens once per view, with a parser that yields no items, so all
            // entries arrive later through addDanmaku.
            if (!danmakuView.isPrepared()) {
                danmakuView.prepare(getDefaultDanmakuParser(), mDanmakuContext);
                danmakuView.enableDanmakuDrawingCache(true);
            }
            // Returns at once; the items are added later, from posts made by a worker thread.
            updateDanmakuList(danmakuView, jsonData);
        });
    }

    @ReactMethod
    public void setDanmakuPauseStateCmd(final int tag, boolean isPause) {
        // Pause and resume both need a prepared view, so a pause sent before the first JSON load
        // has no effect.
        performOnDanmakuView(tag, danmakuView -> {
            if (isPause) {
                if (danmakuView.isPrepared()) {
                    danmakuView.pause();
                }
            } else if (danmakuView.isPrepared() && danmakuView.isPaused()) {
                danmakuView.resume();
            }
        });
    }

    @ReactMethod
    public void setDanmakuStopCmd(final int tag) {
        performOnDanmakuView(tag, danmakuView -> {
            danmakuView.stop();
        });
    }

    @ReactMethod
    public void setDanmakuShowStateCmd(final int tag, boolean isShow) {
        // Before preparation both show and hide are ignored; each call only acts when the state
        // would change.
        performOnDanmakuView(tag, danmakuView -> {
            if (isShow) {
                if (danmakuView.isPrepared() && !danmakuView.isShown()) {
                    danmakuView.show();
                }
            } else if (danmakuView.isPrepared() && danmakuView.isShown()) {
                danmakuView.hide();
            }
        });
    }

    @ReactMethod
    public void sendDanmakuCmd(final int tag, String danmakuText, String danmakuColor) {
        performOnDanmakuView(tag, danmakuView -> {
            // Scrolling, the same default FreeDanmakuParser uses for entries that are not "top".
            // The color must parse after short-form expansion, for example "#f00" becomes
            // "#ff0000".
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mDanmakuContext);
            if (danmaku != null) {
                DanmakuUtils.fillText(danmaku, danmakuText);
                // Unlike loaded entries, the sent color is not checked against validColors; an
                // unparseable color throws, which performOnDanmakuView catches, so nothing is
                // added.
                int color = Color.parseColor(convertToLongFormat(danmakuColor));
                danmaku.textColor = color;
                danmaku.priority = 1;
                danmaku.borderColor = color;
                danmaku.textSize = DanmakuViewManager.sp2px(reactContext, 20f);
                danmaku.flags = mDanmakuContext.mGlobalFlagValues;
                danmaku.textShadowColor = Color.BLACK;
                // Placed 1200 ms after the view's current time, for example 5000 ms becomes 6200
                // ms, so the new item appears just ahead of the playhead.
                danmaku.setTime(danmakuView.getCurrentTime() + 1200L);
                danmakuView.addDanmaku(danmaku);
            }
        });
    }

    @ReactMethod
    public void seekCmd(final int tag, double currentTime) {
        performOnDanmakuView(tag, danmakuView -> {
            if (danmakuView.isPrepared()) {
                // Seconds to milliseconds, for example 12.5 becomes 12500; ignored until the view
                // is prepared.
                danmakuView.seekTo((long) (currentTime * 1000));
            }
        });
    }

    @ReactMethod
    public void setDanmakuTextSizeCmd(final int tag, double textSize) {
        performOnDanmakuView(tag, danmakuView -> {
            // Changes the shared context; the resolved view is only used to confirm the tag.
            mDanmakuContext.setScaleTextSize((float) textSize);
        });
    }

    @ReactMethod
    public void setDanmakuOpacityCmd(final int tag, double opacity) {
        performOnDanmakuView(tag, danmakuView -> {
            // Unlike the context settings, opacity is set on this one view only.
            danmakuView.setAlpha((float) opacity);
        });
    }

    @ReactMethod
    public void setDanmakuLineNumCmd(final int tag, double lineNum) {
        performOnDanmakuView(tag, danmakuView -> {
            // Scrolling and top entries get the same limit; the double is truncated, so 2.9 gives
            // 2.
            HashMap<Integer, Integer> maximumLines = new HashMap<Integer, Integer>();
            maximumLines.put(BaseDanmaku.TYPE_SCROLL_RL, (int) lineNum);
            maximumLines.put(BaseDanmaku.TYPE_FIX_TOP, (int) lineNum);
            mDanmakuContext.setMaximumLines(maximumLines);
        });
    }

    @ReactMethod
    public void setDanmakuSpeedCmd(final int tag, double speed) {
        performOnDanmakuView(tag, danmakuView -> {
            // Scales the incoming value: 1.0 becomes 1.95, against the default of 1.5 set in
            // generateDanmakuContext.
            float speed_factor = (float) (speed * 1.95);
            mDanmakuContext.setScrollSpeedFactor(speed_factor);
        });
    }

    @ReactMethod
    public void setDanmakuValidColorCmd(final int tag, ReadableArray array) {
        performOnDanmakuView(tag, danmakuView -> {
            // Non-string elements are skipped. The new list is filled first and then assigned in
            // one step, so the worker sees either the old list or the complete new one.
            List<String> colors = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                if (array.getType(i) == ReadableType.String) {
                    String color = array.getString(i);
                    colors.add(color);
                }
            }
            validColors = colors;
        });
    }

    private void updateDanmakuList(DanmakuView danmakuView, String jsonData) {
        // Parsing and item creation run off the main thread; if FreeJSONSource throws, the whole
        // load is dropped.
        new Thread(() -> {
            try {
                FreeJSONSource source;
                // 解析 JSON 获取弹幕数据
                source = new FreeJSONSource(jsonData);
                List<BaseDanmaku> danmakuList = new ArrayList<>();
                // Counts every entry, skipped ones included, so each item's index equals its
                // position in the JSON.
                int i = 0;
                Iterator<List<Object>> iterator = source.data().iterator();
                while (iterator.hasNext()) {
                    List<Object> list = iterator.next();
                    BaseDanmaku danmaku;
                    try {
                        danmaku = createDanmakuItem(list, i);
                    } catch (RuntimeException e) {
                        // A malformed entry is skipped; the others still load.
                        danmaku = null;
                    }
                    i++;
                    if (danmaku != null) {
                        danmakuList.add(danmaku);
                    }
                }

                // 分批添加弹幕到 UI 线程
                int batchSize = 50;
                // Batches of 50: 120 items give posts for 0-50, 50-100 and 100-120. Each batch is
                // a subList view, which stays valid because danmakuList is not changed after this
                // point.
                for (int start = 0; start < danmakuList.size(); start += batchSize) {
                    int end = Math.min(start + batchSize, danmakuList.size());
                    List<BaseDanmaku> batch = danmakuList.subList(start, end);
                    danmakuView.post(() -> {
                        for (BaseDanmaku danmaku : batch) {
                            danmakuView.addDanmaku(danmaku);
                        }
                    });
                }

            } catch (Exception e) {

            }
        }).start();
    }

    /**
     * Field layout per entry: 0 is the time in seconds as text, 1 the type, 2 the color, 4 the
     * text, and 8 the user id when the entry has exactly nine fields. A short entry or non-numeric
     * time throws, and the caller skips that entry.
     */
    private BaseDanmaku createDanmakuItem(List<Object> fields, int index) {
        int danmakuType = Objects.equals(fields.get(1), "top")
                ? BaseDanmaku.TYPE_FIX_TOP
                : BaseDanmaku.TYPE_SCROLL_RL;
        BaseDanmaku item = mDanmakuContext.mDanmakuFactory.createDanmaku(danmakuType, mDanmakuContext);
        // Fractional seconds are kept: "3.25" becomes 3250 ms at setTime.
        double showTime = Double.parseDouble((String) fields.get(0)) ;
        String danmakuText = fields.get(4).toString();
        String danmakuColor = (String) fields.get(2);
        Boolean isSelfText = false;
        // Only nine-field entries can be recognised as the current user's own.
        if (fields.size() == 9){
            String userId = fields.get(8).toString();
            isSelfText = Objects.equals(currentUserId,userId);
        }
        String matchedColor = "#FFFFFF";
        // The lookup uses the raw string before short-form expansion, so "#f00" matches only if
        // "#f00" itself is listed; any color not listed falls back to white.
        if (validColors.contains(danmakuColor)){
            matchedColor = danmakuColor;
        }
        int textColor = Color.parseColor(convertToLongFormat(matchedColor));
        // When the factory returns null, null is returned and the caller skips the entry.
        if (item != null) {
            DanmakuUtils.fillText(item, danmakuText);
            item.setTime((long) (showTime * 1000));
            item.textSize = DanmakuViewManager.sp2px(reactContext,20f);
            item.textColor = textColor;
            item.flags = mDanmakuContext.mGlobalFlagValues;
            item.textShadowColor = Color.BLACK;
            item.index = index;
            // The current user's entries get priority 1 and a white border.
            if (isSelfText){
                item.priority = 1;
                item.borderColor = Color.WHITE;
            }
        }
        return item;
    }

    /**
     * Only "#" plus exactly three characters is expanded; "#abc" becomes "#aabbcc", while six- or
     * eight-digit forms and names are returned unchanged.
     */
    private String convertToLongFormat(String color) {
        if (color.startsWith("#") && color.length() == 4) {
            StringBuilder longFormat = new StringBuilder("#");
            for (int i = 1; i < color.length(); i++) {
                char digit = color.charAt(i);
                longFormat.append(digit).append(digit); // 将每个字符重复两次
            }
            return longFormat.toString();
        }
        return color;
    }

    /**
     * The parser yields an empty collection, so a freshly prepared view draws nothing until items
     * are added.
     */
    private BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

}
