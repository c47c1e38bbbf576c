// Stand-in for the DLNA cast library (a device: the TV renderer, see README). Hears renderers come and go.
package com.android.cast.dlna.dmc

import org.fourthline.cling.model.meta.Device

interface OnDeviceRegistryListener {
    fun onDeviceAdded(device: Device<*, *, *>)

    fun onDeviceRemoved(device: Device<*, *, *>)
}
