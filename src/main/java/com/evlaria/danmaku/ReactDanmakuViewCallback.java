/*
 * Single-method interface that lets DanmakuManager write each view command as a lambda.
 */
package com.evlaria.danmaku;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Receives the resolved DanmakuView.
 */
@FunctionalInterface
interface ReactDanmakuViewCallback {
    void call(DanmakuView danmakuView);
}
