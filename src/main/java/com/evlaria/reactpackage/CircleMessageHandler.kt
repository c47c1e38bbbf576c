/*
 * Repeats a Runnable on the main thread: each handled message runs it and reschedules itself after
 * duration, until stop removes the pending message.
 */
package com.evlaria.reactpackage

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class CircleMessageHandler(private val duration: Long, private val runnable: Runnable) :
    Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        runnable.run()
        sendEmptyMessageDelayed(MSG, this.duration)
    }

    /**
     * 开始运行
     */
    fun start(delay: Long = 0) {
        // Clearing first keeps only one pending message per handler.
        stop()
        sendEmptyMessageDelayed(MSG, delay)
    }

    /**
     * 停止执行
     */
    fun stop() {
        removeMessages(MSG)
    }

    companion object {
        private const val MSG = 101
    }
}
