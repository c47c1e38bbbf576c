// Stand-in for the DLNA cast library (a device: the TV renderer, see README). The control of a connected renderer.
package com.android.cast.dlna.dmc.control

interface DeviceControl : AvTransportServiceAction
