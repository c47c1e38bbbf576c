/*
 * Adapts an ExoPlayer to the danmaku sync interface. It reports the playback position in
 * milliseconds as the time, and playing or halted from isPlaying. It always claims to be in the
 * sync-playing state.
 */
package com.evlaria.danmaku;

import androidx.media3.exoplayer.ExoPlayer;

import master.flame.danmaku.danmaku.model.AbsDanmakuSync;

public class VideoSync extends AbsDanmakuSync {

    private final ExoPlayer mPlayer;

    public VideoSync(ExoPlayer player) {
        this.mPlayer = player;
    }


    @Override
    public long getUptimeMillis() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getSyncState() {
        return mPlayer.isPlaying() ? SYNC_STATE_PLAYING : SYNC_STATE_HALT;
    }

    @Override
    public boolean isSyncPlayingState() {
        return true;
    }
}
