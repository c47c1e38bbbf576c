package com.evlaria.danmaku;

import com.brentvatne.exoplayer.ReactExoplayerView;

/**
 * Receives the resolved player view, or null when it could not be resolved.
 */
interface ReactVideoPlayerCallback {
    void call(ReactExoplayerView playerView);
}
