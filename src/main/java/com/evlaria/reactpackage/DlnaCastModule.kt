/*
 * Exposes DLNA casting to JavaScript as the native module DlnaModule. Binding the cast service
 * registers the module as a device listener, so discovery callbacks keep deviceList current and
 * emit a list-changed event, after which JS can read the list through getDlnaDevices. A device is
 * connected by its UDN string; setVideoPlayUri then sends it a URL and starts a one-second poll
 * that emits progress events, while transport state changes are forwarded as events and cached for
 * togglePlayState. seek works only once a poll has recorded the track duration.
 */
package com.evlaria.reactpackage

import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.OnDeviceRegistryListener
import com.android.cast.dlna.dmc.control.AvTransportServiceAction
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.android.cast.dlna.dmc.control.ServiceActionCallback
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportState

class DlnaCastModule(reactApplicationContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactApplicationContext), OnDeviceRegistryListener {

    private var context = reactApplicationContext;
    /**
     * Non-null between connectDlnaDevice and disconnectDlnaDevice; playback calls on it are
     * skipped while it is null.
     */
    private var deviceControl: DeviceControl? = null;

    var connectedDeviceId: String? = null;

    /**
     * Set only by the first successful position poll and used as the gate for seek.
     */
    var durationMillSeconds: Long = 0

    private var listener: OnDeviceControlListener? = null

    private val deviceList: MutableList<Device<*, *, *>> = ArrayList()

    /**
     * Last state reported by the connected renderer; togglePlayState decides between pause and
     * play from it.
     */
    var currentState: TransportState = TransportState.NO_MEDIA_PRESENT;

    override fun getName(): String {
        return "DlnaModule"
    }

    @ReactMethod
    fun bindService(promise: Promise) {
        val act = currentActivity
        // runOnUiThread returns Unit, so the elvis branch resolves false only when there is no
        // current activity.
        act?.runOnUiThread {
            act?.apply {
                DLNACastManager.bindCastService(this)
                DLNACastManager.registerDeviceListener(this@DlnaCastModule)
            }
            promise.resolve(true)
        } ?: promise.resolve(false)
    }

    @ReactMethod
    fun unbindService(promise: Promise) {
        val act = currentActivity
        act?.apply {
            DLNACastManager.unbindCastService(this)
        }
        promise.resolve(act != null)
    }

    @ReactMethod
    fun refreshDevices(promise: Promise) {
        // Devices arrive later through onDeviceAdded, so true only means the search was started,
        // not that any device was found.
        DLNACastManager.registerDeviceListener(this)
        DLNACastManager.search()
        promise.resolve(true)
    }

    @ReactMethod
    fun getDlnaDevices(promise: Promise) {
        promise.resolve(convertDeviceListToRNList(deviceList))
    }


    @ReactMethod
    fun connectDlnaDevice(deviceId: String, promise: Promise) {
        // Matches the same UDN string that convertDeviceToRNMap sends to JS as id.
        var device: Device<*, *, *>? = deviceList.find { item ->
            item.identity.udn.identifierString == deviceId
        }

        if (device != null) {
            connectedDeviceId = deviceId;
            // The listener settles the promise, true on onConnected and false on onDisconnected,
            // while deviceControl is stored at once.
            deviceControl = DLNACastManager.connectDevice(device, object : OnDeviceControlListener {
                override fun onDisconnected(device: Device<*, *, *>) {
                    promise.resolve(false);
                }
                override fun onAvTransportStateChanged(value: TransportState) {
                    //发送通知
                    currentState = value;
                    val payload = Arguments.createMap()
                    // For example, a renderer starting playback yields state PLAYING together with
                    // the id of the connected device.
                    payload.putString("state", value.name)
                    payload.putString("deviceId", connectedDeviceId)
                    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("NativeAvTransportStateChanged", payload)

                }

                override fun onConnected(device: Device<*, *, *>) {
                    promise.resolve(true);
                }

            })
        } else {
            promise.resolve(false)
        }

    }

    @ReactMethod
    fun disconnectDlnaDevice(promise: Promise) {

        // Lookup matches connectedDeviceId against the current deviceList; when nothing matches,
        // no field is changed and the promise resolves false.
        var device = deviceList.find { item -> item.identity.udn.identifierString == connectedDeviceId };
        if (device != null) {
            DLNACastManager.disconnectDevice(device);
            connectedDeviceId = null;
            deviceControl = null
            positionHandler.stop()
        }
        promise.resolve(device != null)


    }
    //开始播放
    @ReactMethod
    fun setVideoPlayUri(url: String, title: String, promise: Promise) {
        if (deviceControl == null) {
            promise.resolve(false);
        }

        var videoUrl: String = url

        //开启HTTP Server
        DLNACastManager.startLocalHttpServer();


        // A value not beginning with http is treated as a path on the local HTTP server and
        // appended to its base URL; https addresses pass through unchanged.
        if (!url.startsWith("http")) {
            videoUrl = DLNACastManager.getLocalServer()?.getBaseUrl() + url;
        }

        deviceControl?.setAVTransportURI(videoUrl, title, object : ServiceActionCallback<Unit> {
            override fun onSuccess(result: Unit) {
                // Polling begins only after the renderer accepts the URI; start clears any earlier
                // loop first.
                positionHandler.start();
                promise.resolve(true);
            }

            override fun onFailure(msg: String) {
                promise.resolve(false);
            }

        })

    }

    @ReactMethod
    fun togglePlayState() {
        // Any state other than PLAYING, including paused, stopped or no media, sends play.
        if (currentState == TransportState.PLAYING) {
            //暂停
            deviceControl?.apply {
                pause()
            }
        } else {
            //恢复播放
            deviceControl?.apply {
                play()
            }
        }
    }

    @ReactMethod
    fun seek(seconds: String) {
        // Seconds arrive as a string and are converted to milliseconds, so 90 becomes 90000; a
        // non-numeric value throws NumberFormatException.
        if (durationMillSeconds > 0 && deviceControl != null) {
            (deviceControl as AvTransportServiceAction).seek(seconds.toLong() * 1000)
        }
    }

    /**
     * 播放进度更新消息
     */
    private val positionHandler = CircleMessageHandler(1000, Runnable {
        // Runs every 1000 ms on the main thread; each tick asks the renderer for its position
        // asynchronously and does nothing without a connection.
        deviceControl?.apply {

            this.getPositionInfo(object : ServiceActionCallback<PositionInfo> {
                override fun onSuccess(result: PositionInfo) {
                    if (durationMillSeconds == 0L) durationMillSeconds = result.trackDurationSeconds * 1000
                    val payload = Arguments.createMap()
                    val progress = result.trackElapsedSeconds
                    // progress stays in seconds while duration is in milliseconds: 30 s elapsed of
                    // a 120 s track emits progress 30 and duration 120000, both as strings.
                    val duration = result.trackDurationSeconds * 1000

                    payload.putString("progress",progress.toString())
                    payload.putString("duration",duration.toString())


                    reactApplicationContext?.apply {
                        this.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            ?.emit("NativeVideoPlayProgressUpdate", payload)
                    }
                }

                // A failed query is ignored; polling continues because the handler reschedules
                // after each run regardless of the result.
                override fun onFailure(msg: String) {
                }
            })
        }
    })

    @ReactMethod
    fun nofifyDlnaDeviceListChanged() {
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("NativeDlanDeviceListChanged", null)
    }


    //投屏设备监听
    override fun onDeviceAdded(device: Device<*, *, *>) {
        // The contains check keeps a device reported twice from appearing twice in the list sent
        // to JS.
        if (!deviceList.contains(device)) {
            deviceList.add(device);
        }
        nofifyDlnaDeviceListChanged();
    }

    override fun onDeviceRemoved(device: Device<*, *, *>) {
        if (deviceList.contains(device)) {
            deviceList.remove(device);
        }

        nofifyDlnaDeviceListChanged();
    }

    fun convertDeviceToRNMap(device: Device<*, *, *>): WritableMap {
        val map = Arguments.createMap()
        val uuid = device.identity.udn.identifierString
        val friendlyName = device.details.friendlyName
        map.putString("id", uuid)
        map.putString("name", friendlyName)
        return map;
    }

    fun convertDeviceListToRNList(deviceList: List<Device<*, *, *>>): WritableArray {
        val result = Arguments.createArray()
        deviceList.forEach { device ->
            result.pushMap(convertDeviceToRNMap(device))
        }
        return result
    }

}
