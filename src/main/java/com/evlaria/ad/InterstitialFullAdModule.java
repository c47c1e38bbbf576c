/*
 * Native module, exposed to JavaScript as "InterstitialFullAd", that loads a full-screen video ad
 * for a slot id and shows it over the current Activity once the video is cached. Failures and ad
 * lifecycle steps go to JavaScript as device events named onAdError, onAdShow, onAdVideoBarClick,
 * onAdClose, onVideoComplete and onSkippedVideo, each carrying a short string message. The loaded
 * ad sits in one field that each new load result overwrites.
 */
package com.evlaria.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class InterstitialFullAdModule extends ReactContextBaseJavaModule {
    /**
     * Static, so all instances share it and each constructor overwrites it; sendEvent emits
     * through it.
     */
    private static ReactApplicationContext reactContext;
    /**
     * Set by both the load and the cached callbacks; only the cached one goes on to show the ad.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    public InterstitialFullAdModule(ReactApplicationContext context) {
        super(context);
        reactContext = context; // 初始化 reactContext
    }

    @Override
    public String getName() {
        return "InterstitialFullAd";
    }

    @ReactMethod
    public void showInterstitialFullAd(String codeId) {
        // Without a current Activity there is nothing to show over, so an onAdError event is sent
        // and no load starts.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Log.e("TMe_Demo", "InterstitialFullAdModule: No current Activity available");
            sendEvent("onAdError", "No current Activity available");
            return;
        }
        loadInterstitialFullAd(activity, codeId);
    }

    private void loadInterstitialFullAd(Activity activity, String codeId) {
        // Checked after the Activity, so when both are missing the missing Activity is the error
        // reported.
        if (codeId == null || codeId.isEmpty()) {
            Log.e("TMe_Demo", "InterstitialFullAdModule: codeId is null or empty");
            sendEvent("onAdError", "codeId is null or empty");
            return;
        }

        // The ad is muted with zero volume, and bid notification is enabled in the mediation slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0f)
                                .setBidNotify(true)
                                .build()
                )
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new
                TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e("TMe_Demo", "InterstitialFull onError code = " + code + " msg = " + message);
                        sendEvent("onAdError", "Error code: " + code + ", message: " + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                        Log.d("TMe_Demo", "InterstitialFull onFullScreenVideoLoaded");
                        // Stored but not shown; showing waits for the cached callback.
                        mTTFullScreenVideoAd = fullScreenVideoAd;
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        // The argument-free cached callback only logs.
                        Log.d("TMe_Demo", "InterstitialFull onFullScreenVideoCached (old)");
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                        Log.d("TMe_Demo", "InterstitialFull onFullScreenVideoCached");
                        mTTFullScreenVideoAd = fullScreenVideoAd;
                        // Shows over the Activity captured when the JavaScript call was made.
                        showInterstitialFullAd(activity);
                    }
                });
    }

    private void showInterstitialFullAd(Activity activity) {
        // With no ad stored, onAdError is reported instead of showing.
        if (mTTFullScreenVideoAd == null) {
            String message = "Ad not loaded yet";
            Log.d("TMe_Demo", "InterstitialFullAdModule: " + message);
            sendEvent("onAdError", message);
            return;
        }

        // Set before showFullScreenVideoAd; each callback logs and forwards one event name with a
        // fixed message to JavaScript.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("TMe_Demo", "InterstitialFull onAdShow");
                        sendEvent("onAdShow", "Ad displayed");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("TMe_Demo", "InterstitialFull onAdVideoBarClick");
                        sendEvent("onAdVideoBarClick", "Ad video bar clicked");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("TMe_Demo", "InterstitialFull onAdClose");
                        sendEvent("onAdClose", "Ad closed");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("TMe_Demo", "InterstitialFull onVideoComplete");
                        sendEvent("onVideoComplete", "Video completed");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("TMe_Demo", "InterstitialFull onSkippedVideo");
                        sendEvent("onSkippedVideo", "Video skipped");
                    }
                });
        // An exception while showing becomes an onAdError event carrying its message instead of
        // propagating out of the cached callback.
        try {
            mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
        } catch (Exception e) {
            Log.e("TMe_Demo", "Error showing interstitial full ad: " + e.getMessage(), e);
            sendEvent("onAdError", "Error showing ad: " + e.getMessage());
        }
    }

    /**
     * Emits through React Native's RCTDeviceEventEmitter; JavaScript subscribers listen by event
     * name and receive the message string.
     */
    private void sendEvent(String eventName, String message) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, message);
    }
}
