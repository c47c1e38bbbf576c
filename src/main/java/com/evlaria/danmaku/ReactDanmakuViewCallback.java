package com.evlaria.danmaku;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Receives the resolved DanmakuView, or null when it could not be resolved.
 */
@FunctionalInterface
interface ReactDanmakuViewCallback {
    void call(DanmakuView danmakuerView);
}
