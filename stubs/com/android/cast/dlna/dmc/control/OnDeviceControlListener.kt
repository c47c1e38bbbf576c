// Stand-in for the DLNA cast library (a device: the TV renderer, see README). Hears a connection and the renderer's transport state.
package com.android.cast.dlna.dmc.control

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.TransportState

interface OnDeviceControlListener {
    fun onConnected(device: Device<*, *, *>) {}

    fun onDisconnected(device: Device<*, *, *>) {}

    fun onAvTransportStateChanged(value: TransportState) {}
}
