package com.evlaria.reactpackage

import com.evlaria.DownloadManagerModule
import com.evlaria.ReactContextHolder
import com.evlaria.danmaku.DanmakuManager
import com.evlaria.danmaku.DanmakuViewManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The app's own modules and views: downloads, DLNA cast and danmaku. It also hands the context to
 * ReactContextHolder, which the download service sends its events through.
 */
class AppReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        ReactContextHolder.setReactContext(reactContext)
        return listOf(DownloadManagerModule(reactContext), DlnaCastModule(reactContext), DanmakuManager(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(DanmakuViewManager(reactContext))
    }
}
