package com.evlaria.danmaku;

import com.brentvatne.exoplayer.ReactExoplayerView;

/**
 * Receives the resolved player view.
 */
interface ReactVideoPlayerCallback {
    void call(ReactExoplayerView playerView);
}
