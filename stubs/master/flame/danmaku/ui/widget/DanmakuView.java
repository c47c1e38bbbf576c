// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). A plain view that keeps its items in
// time order and its prepared, started, paused and shown state. prepare() loads the parser's
// items and posts prepared(). Its time runs from start() on and stops while paused, or follows
// the context's sync when one is set.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private Danmakus mDanmakus = new Danmakus();
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mShown = true;
    private long mPositionMillis;
    private long mRunningSince;

    public DanmakuView(Context context) {
        super(context);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /**
     * This stub runs the parser at once on the calling thread and posts only prepared().
     * DanmakuFlameMaster loads the items on its own drawing thread instead.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config;
        Danmakus danmakus = new Danmakus();
        parser.setConfig(config).setTimer(mTimer).setDisplayer(new IDisplayer() {
            @Override public int getWidth() { return DanmakuView.this.getWidth(); }
            @Override public int getHeight() { return DanmakuView.this.getHeight(); }
            @Override public float getDensity() { return getResources().getDisplayMetrics().density; }
        });
        for (BaseDanmaku item : parser.getDanmakus().getCollection()) {
            danmakus.addItem(item);
        }
        mDanmakus = danmakus;
        post(() -> {
            mPrepared = true;
            if (mCallback != null) mCallback.prepared();
        });
    }

    public DanmakuContext getConfig() {
        return mContext;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // Drawing is the host's; there is no cache to keep.
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        mRunningSince = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        mPositionMillis = getCurrentTime();
        mPaused = true;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void resume() {
        mRunningSince = SystemClock.uptimeMillis();
        mPaused = false;
        invalidate();
    }

    public void stop() {
        mPositionMillis = getCurrentTime();
        mStarted = false;
        mPrepared = false;
    }

    public void show() {
        mShown = true;
        invalidate();
    }

    public void hide() {
        mShown = false;
        invalidate();
    }

    @Override
    public boolean isShown() {
        // Only the show()/hide() flag counts in this stub. DanmakuFlameMaster also requires the
        // view itself to be shown.
        return mShown;
    }

    public void seekTo(Long ms) {
        mPositionMillis = ms;
        mRunningSince = SystemClock.uptimeMillis();
    }

    public long getCurrentTime() {
        if (mContext != null && mContext.danmakuSync != null) {
            return mTimer.update(mContext.danmakuSync.getUptimeMillis());
        }
        long running = mStarted && !mPaused ? SystemClock.uptimeMillis() - mRunningSince : 0;
        return mTimer.update(mPositionMillis + running);
    }

    public void addDanmaku(BaseDanmaku item) {
        item.setTimer(mTimer);
        mDanmakus.addItem(item);
        invalidate();
    }

    /**
     * This stub ignores the flag and always drops every item, unlike DanmakuFlameMaster, where the
     * flag decides whether items already on screen are cleared.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        mDanmakus = new Danmakus();
        invalidate();
    }

    /** The items, in time order. */
    public List<BaseDanmaku> getItems() {
        return new ArrayList<>(mDanmakus.getCollection());
    }
}
