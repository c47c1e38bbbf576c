/*
 * Sets up the React Native application: a host that loads a version-specific JS bundle from
 * external storage when one exists, registers the autolinked and app-specific native packages with
 * developer support off, and enables the new architecture with Hermes. At process start, native
 * libraries are initialised first. Then preload data is fetched, the analytics SDK is configured
 * from string resources, and the ad SDK is initialised with adult content off and personalised ads
 * on.
 */
package com.evlaria

import android.app.Application
import android.content.pm.PackageInfo
import android.content.res.Resources

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.umeng.commonsdk.UMConfigure
import com.evlaria.ad.BannerAdViewPackage
import com.evlaria.ad.CustomPackage
import com.evlaria.ad.DrawAdViewPackage
import com.evlaria.ad.InterstitialFullAdPackage
import com.evlaria.ad.MediationInterstitialFullPackage
import com.evlaria.ad.MediationRewardADPackage
import com.evlaria.ad.MediationRewardPackage
import com.evlaria.ad.NativeAdViewPackage
import com.evlaria.manager.PreloadDataManager
import com.evlaria.reactpackage.AppReactPackage
import com.evlaria.utils.AppSignaturePackage
import com.zhkg.yuntu.YunTuSdk

import java.io.File

class MainApplication : Application(), ReactApplication {

  private val mReactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
      override fun getJSMainModuleName(): String = "index"

      // Prefers a bundle already placed in external storage for the installed versionName; when
      // getJSBundlePath finds no file it returns null and the default resolution of
      // DefaultReactNativeHost is used.
      override fun getJSBundleFile(): String? {
          var bundlePath = getJSBundlePath()
          if (bundlePath != null) {
              return bundlePath
          }
          return super.getJSBundleFile()
      }

      override fun getUseDeveloperSupport(): Boolean = false


      override fun getPackages(): List<ReactPackage> {
        // Autolinked packages come first, then the app's bridge and ad packages are appended to
        // the same mutable list.
        val packages = PackageList(this).packages
            packages.add(AppReactPackage());
            packages.add(MediationRewardPackage());
            packages.add(MediationRewardADPackage());
            packages.add(CustomPackage());
            packages.add(BannerAdViewPackage());
            packages.add(NativeAdViewPackage());
            packages.add(DrawAdViewPackage());
            packages.add(MediationInterstitialFullPackage());
            packages.add(InterstitialFullAdPackage());
            packages.add(AppSignaturePackage());
        return packages
      }
    
      override val isNewArchEnabled: Boolean = true
      override val isHermesEnabled: Boolean = true
  }
    /**
     * 友盟初始化配置
     */
    private fun initUMengConfig() {
        try {
            // A missing resource among these three reads throws before preInit, so the catch skips
            // both SDK calls and startup continues without analytics.
            val pushKey: String = resources.getString(R.string.umeng_test_key)
            val appKey: String = resources.getString(R.string.umeng_product_key)
            val channel: String = resources.getString(R.string.umeng_channel)
            // 初始化友盟SDK
            UMConfigure.preInit(this, appKey, channel)//调⽤preInit函数
            UMConfigure.init(
                this,
                appKey, channel, UMConfigure.DEVICE_TYPE_PHONE,
                "" )
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    override val reactNativeHost: ReactNativeHost
        get() = mReactNativeHost

    override val reactHost: ReactHost
        get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

    override fun onCreate() {
        super.onCreate()
        // SoLoader must be initialised before the new-architecture entry point loads its native
        // libraries.
        SoLoader.init(this, OpenSourceMergedSoMapping)
        // Load the native entry point for the New Architecture.
        DefaultNewArchitectureEntryPoint.load()

        PreloadDataManager.getInstance().fetchPreloadData()

        initUMengConfig()

        var instance = YunTuSdk.getInstance()
        //设置非成人内容
        instance.setAdultContentEnabled(false)
        instance.setDebugEnabled(false)
        //允许个性化广告
        instance.setPersonalizedAdvertisingEnabled(true)
        var appId = resources.getString(R.string.ad_app_id)
        instance.initialize(this, appId);
    }

    //js bundler路径
    internal fun getJSBundlePath(): String? {

        //版本名称
        var packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        var version: String? = packageInfo.versionName
        var filesDir: File? = applicationContext.getExternalFilesDir( null )

        // For versionName 1.2.0 this yields <external files
        // dir>/js_bundle_assets_1.2.0/index.android.bundle, so a bundle stored under another
        // version's folder is not picked up; a null directory or versionName is concatenated as
        // the text null.
        var jsPath: String? = filesDir?.absolutePath + File.separator + JSConstants.JS_BUNDLE_DIR + "_" + version + File.separator + JSConstants.JS_BUNDLE_NAME
        var jsBundle = File(jsPath)

        // Returning null rather than a non-existent path lets getJSBundleFile fall back to the
        // default bundle.
        if (jsBundle.exists()) {
            return jsPath
        }
        return null;
    }

}
