// Stand-in for the DLNA cast library (a device: the TV renderer, see README). The AVTransport actions of a renderer.
package com.android.cast.dlna.dmc.control

import org.fourthline.cling.support.model.PositionInfo

interface AvTransportServiceAction {
    fun setAVTransportURI(uri: String, title: String, callback: ServiceActionCallback<Unit>? = null)

    fun play(callback: ServiceActionCallback<Unit>? = null)

    fun pause(callback: ServiceActionCallback<Unit>? = null)

    fun seek(millSeconds: Long, callback: ServiceActionCallback<Unit>? = null)

    fun getPositionInfo(callback: ServiceActionCallback<PositionInfo>?)
}
