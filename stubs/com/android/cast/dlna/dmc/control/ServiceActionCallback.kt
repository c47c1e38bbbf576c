// Stand-in for the DLNA cast library (a device: the TV renderer, see README). The result of a renderer action.
package com.android.cast.dlna.dmc.control

interface ServiceActionCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(msg: String)
}
