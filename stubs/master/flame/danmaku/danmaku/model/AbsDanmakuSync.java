// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). A clock that danmaku time follows instead of the system's.
package master.flame.danmaku.danmaku.model;

public abstract class AbsDanmakuSync {
    public static final int SYNC_STATE_HALT = 1;
    public static final int SYNC_STATE_PLAYING = 2;

    public abstract long getUptimeMillis();

    public abstract int getSyncState();

    public boolean isSyncPlayingState() {
        return false;
    }
}
