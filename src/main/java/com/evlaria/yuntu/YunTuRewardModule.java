/*
 * Exposes a React Native module, registered to JavaScript as MediationRewardAD, that loads and
 * shows a rewarded video through YunTuReward and reports each stage back as device events.
 * showRewardVideoAd takes the current Activity and calls loadRewardAd, which builds a request and
 * a listener. The listener calls showRewardAd as soon as the load succeeds, so one call from
 * JavaScript both loads and shows the ad. The yunTuReward field holds the instance from the latest
 * load, and both showRewardAd and the close callback read it. Each failure path emits onAdError
 * with isRewardValid false, rewardType -13 and an extraInfo map.
 */
package com.evlaria.yuntu;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zhkg.yuntu.AdRewardVerify;
import com.zhkg.yuntu.YunTuReward;
import com.zhkg.yuntu.domain.YunTuError;
import com.zhkg.yuntu.listener.YunTuSdkRewardListener;
import com.zhkg.yuntu.req.RewardYunTuRequest;

public class YunTuRewardModule extends ReactContextBaseJavaModule {
    /**
     * Static, so sendEvent emits through the context of the most recently constructed module
     * instance.
     */
    private static ReactApplicationContext reactContext;
    /**
     * Replaced on each loadRewardAd call and read later by showRewardAd and onVideoAdClosed.
     */
    private YunTuReward yunTuReward;
    private YunTuSdkRewardListener rewardListener;

    public YunTuRewardModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact name, so renaming it changes the name the
        // JS side must use.
        return "MediationRewardAD";
    }

    @ReactMethod
    public void showRewardVideoAd(String adUnitId) {
        // Null when the React host has no foreground Activity; the SDK needs one, so that case is
        // reported as an onAdError event instead of loading.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            Log.e("TMe_Demo", "MediationRewardADModule: No current Activity available");
            WritableMap errorParams = Arguments.createMap();
            errorParams.putBoolean("isRewardValid", false);
            errorParams.putInt("rewardType", -13);
            WritableMap extraParams = Arguments.createMap();
            extraParams.putString("reason", "广告加载失败");
            extraParams.putInt("errorCode", -1);
            extraParams.putString("errorMsg", "MediationRewardADModule: No current Activity available");
            errorParams.putMap("extraInfo", extraParams);
            sendEvent("onAdError", errorParams);
        } else {
            loadRewardAd(currentActivity, adUnitId);
        }
    }

    public void loadRewardAd(Activity activity, String adUnitId) {
        RewardYunTuRequest request = new RewardYunTuRequest(adUnitId, null, null);
        YunTuSdkRewardListener listener = new YunTuSdkRewardListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // Showing right after the load means JS sees onAdShow without making a second
                // call.
                showRewardAd();
            }

            @Override
            public void onVideoAdPlayEnd() {
                sendEvent("onVideoComplete", "Video completed");
            }

            @Override
            public void onVideoAdPlayStart() {
                sendEvent("onAdShow", "Ad displayed");
            }

            @Override
            public void onVideoAdClicked() {
                sendEvent("onAdVideoBarClick", "Ad video bar clicked");
            }

            @Override
            public void onVideoRewarded(String transId, AdRewardVerify rewardVerify) {
                Log.i("TMe_Demo", "Reward onRewardArrived");
                WritableMap params = Arguments.createMap();
                // isRewardValid comes from the SDK's verify result, and rewardType is fixed at 0
                // here, as opposed to -13 on every error event.
                params.putBoolean("isRewardValid", rewardVerify.isReward());
                params.putInt("rewardType", 0);
                sendEvent("onRewardArrived", params);
            }

            @Override
            public void onVideoAdClosed() {
                sendEvent("onAdClose", "Ad closed");
                // Frees the SDK instance once the ad is closed; the next showRewardVideoAd call
                // creates a new one through loadRewardAd.
                if (yunTuReward != null) {
                    yunTuReward.destroy();
                }
            }

            @Override
            public void onVideoAdLoadError(YunTuError error, String s) {
                Log.i("TMe_Demo", "Reward load fail: errCode: " + error.code + ", errMsg: " + s);
                WritableMap errorParams = Arguments.createMap();
                errorParams.putBoolean("isRewardValid", false);
                errorParams.putInt("rewardType", -13);
                WritableMap extraParams = Arguments.createMap();
                extraParams.putString("reason", "广告加载失败");
                // errorCode is put as a String taken from error.code, while the other error paths
                // put the int -1, so JS listeners must accept both types.
                extraParams.putString("errorCode", error.code);
                extraParams.putString("errorMsg", error.msg);
                errorParams.putMap("extraInfo", extraParams);

                sendEvent("onAdError", errorParams);
            }

            @Override
            public void onVideoAdPlayError(YunTuError error, String s) {
                Log.i("TMe_Demo", "Reward onVideoError");
                WritableMap errorParams = Arguments.createMap();
                errorParams.putBoolean("isRewardValid", false);
                errorParams.putInt("rewardType", -13);
                WritableMap extraParams = Arguments.createMap();
                extraParams.putString("reason", "广告播放失败");
                // Unlike the other error events, extraInfo holds only the reason, with no
                // errorCode or errorMsg.
                errorParams.putMap("extraInfo", extraParams);

                sendEvent("onAdError", errorParams);
            }
        };

        // Stored in the field before loading starts, because onVideoAdLoadSuccess reaches the
        // instance only through showRewardAd reading this field.
        yunTuReward = new YunTuReward(activity, request, listener);
        yunTuReward.loadRewardAd();
    }

    private void showRewardAd() {
        // Both a missing instance and one that is not ready produce the same onAdError shape, with
        // a fixed errorMsg.
        if (yunTuReward != null && yunTuReward.isReady()) {
            try {
                // Any exception thrown while showing is caught below and sent to JS as onAdError
                // with the exception message.
                yunTuReward.show(null);
            } catch (Exception e) {
                Log.e("TMe_Demo", "Error showing reward video ad: " + e.getMessage(), e);
                WritableMap errorParams = Arguments.createMap();
                errorParams.putBoolean("isRewardValid", false);
                errorParams.putInt("rewardType", -13);
                WritableMap extraParams = Arguments.createMap();
                extraParams.putString("reason", "广告加载失败");
                extraParams.putInt("errorCode", -1);
                extraParams.putString("errorMsg", e.getMessage());
                errorParams.putMap("extraInfo", extraParams);

                sendEvent("onAdError", errorParams);
            }
        } else {
            Log.i("TMe_Demo", "Reward ad not loaded yet");
            WritableMap errorParams = Arguments.createMap();
            errorParams.putBoolean("isRewardValid", false);
            errorParams.putInt("rewardType", -13);
            WritableMap extraParams = Arguments.createMap();
            extraParams.putString("reason", "广告加载失败");
            extraParams.putInt("errorCode", -1);
            extraParams.putString("errorMsg", "Reward ad not loaded yet");
            errorParams.putMap("extraInfo", extraParams);

            sendEvent("onAdError", errorParams);
        }
    }

    /**
     * params is either a plain String or a WritableMap, and RCTDeviceEventEmitter delivers it to
     * JS listeners registered under eventName.
     */
    private void sendEvent(String eventName, Object params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

}
