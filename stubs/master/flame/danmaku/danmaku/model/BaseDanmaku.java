// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). One item: its time, type, text and look.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    private final int mType;
    private long mTime;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public float textSize = -1;
    public byte priority;
    public int index;
    public GlobalFlagValues flags;
    protected DanmakuTimer mTimer;

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }
}
