// Stand-in for the DLNA cast library (a device: the TV renderer, see README). One stand-in renderer: once the cast service is bound, search()
// announces it to the registered listeners. A connected renderer plays from a clock: setting a
// URI starts it, pause and seek move it, and position info reads it. Callbacks come on the main
// looper.
package com.android.cast.dlna.dmc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.android.cast.dlna.dmc.control.ServiceActionCallback
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.DeviceDetails
import org.fourthline.cling.model.meta.DeviceIdentity
import org.fourthline.cling.model.types.UDN
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportState

object DLNACastManager {
    /** The length of the stand-in renderer's media, in seconds. */
    const val MEDIA_SECONDS = 600L
    /**
     * Each search announces this one fixed renderer, unlike the real library, which discovers
     * renderers on the network through UPnP.
     */
    private val renderer: Device<*, *, *> =
        Device<DeviceIdentity, Device<*, *, *>, Any>(DeviceIdentity(UDN("stand-in-renderer")), DeviceDetails("Stand-in renderer"))
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashSet<OnDeviceRegistryListener>()
    private val controls = HashMap<Device<*, *, *>, RendererControl>()
    private var bound = false
    private var localServer: LocalServer? = null

    /** The URI the stand-in renderer was last given to play. */
    var playingUri: String? = null
        private set

    /**
     * This stub only sets a flag and ignores the context, unlike the real library, which binds its
     * cast service.
     */
    fun bindCastService(context: Context) {
        bound = true
    }

    fun unbindCastService(context: Context) {
        bound = false
    }

    fun registerDeviceListener(listener: OnDeviceRegistryListener) {
        listeners.add(listener)
    }

    fun search() {
        if (bound) handler.post { listeners.toList().forEach { it.onDeviceAdded(renderer) } }
    }

    fun connectDevice(device: Device<*, *, *>, listener: OnDeviceControlListener): DeviceControl {
        val control = RendererControl(listener)
        controls[device] = control
        handler.post { listener.onConnected(device) }
        return control
    }

    fun disconnectDevice(device: Device<*, *, *>) {
        controls.remove(device)?.let { control -> handler.post { control.listener.onDisconnected(device) } }
    }

    fun startLocalHttpServer() {
        if (localServer == null) localServer = LocalServer()
    }

    fun getLocalServer(): LocalServer? = localServer

    private class RendererControl(val listener: OnDeviceControlListener) : DeviceControl {
        private var uri: String? = null
        private var state = TransportState.NO_MEDIA_PRESENT
        private var positionMillis = 0L
        private var playingSince = 0L

        private fun elapsedMillis(): Long {
            val elapsed = if (state == TransportState.PLAYING) positionMillis + SystemClock.uptimeMillis() - playingSince else positionMillis
            return elapsed.coerceAtMost(MEDIA_SECONDS * 1000)
        }

        private fun moveTo(newState: TransportState, callback: ServiceActionCallback<Unit>?) {
            if (uri == null) {
                handler.post { callback?.onFailure("no media") }
                return
            }
            positionMillis = elapsedMillis()
            playingSince = SystemClock.uptimeMillis()
            state = newState
            handler.post {
                listener.onAvTransportStateChanged(newState)
                callback?.onSuccess(Unit)
            }
        }

        override fun setAVTransportURI(uri: String, title: String, callback: ServiceActionCallback<Unit>?) {
            this.uri = uri
            playingUri = uri
            state = TransportState.STOPPED
            positionMillis = 0
            moveTo(TransportState.PLAYING, callback)
        }

        override fun play(callback: ServiceActionCallback<Unit>?) = moveTo(TransportState.PLAYING, callback)

        override fun pause(callback: ServiceActionCallback<Unit>?) = moveTo(TransportState.PAUSED_PLAYBACK, callback)

        override fun seek(millSeconds: Long, callback: ServiceActionCallback<Unit>?) {
            positionMillis = millSeconds.coerceIn(0, MEDIA_SECONDS * 1000)
            playingSince = SystemClock.uptimeMillis()
            handler.post { callback?.onSuccess(Unit) }
        }

        /**
         * No action reaches a device; the answer comes from the local uptime clock, unlike the
         * real library, which asks the renderer for its position.
         */
        override fun getPositionInfo(callback: ServiceActionCallback<PositionInfo>?) {
            val duration = if (uri == null) 0 else MEDIA_SECONDS
            val elapsed = elapsedMillis() / 1000
            handler.post { callback?.onSuccess(PositionInfo(duration, elapsed)) }
        }
    }
}
