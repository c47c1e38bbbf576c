/*
 * Loads and shows a rewarded video ad from JavaScript without a dedicated Activity, and reports
 * the outcomes back as device events rather than through a callback. showRewardVideoAd checks for
 * a foreground Activity, loadRewardVideoAd validates the slot ID and requests the ad, and the
 * SDK's cached callback stores the ad and calls the private show overload on that same Activity.
 * The loaded ad lives in mTTRewardVideoAd, which both listeners read and write, so a newer request
 * replaces the ad of an older one. Failures go out as onAdError with isRewardValid false and
 * rewardType -13.
 */
package com.evlaria.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class MediationRewardADModule extends ReactContextBaseJavaModule {

    /**
     * Static, so sendEvent emits through whichever context the most recently constructed instance
     * received.
     */
    private static ReactApplicationContext reactContext;
    /**
     * Holds the most recently loaded ad. It is written by both load callbacks and read by the show
     * step and by the interaction listener, which releases the ad's mediation resources on close.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    public MediationRewardADModule(ReactApplicationContext reactContext) {
        super(reactContext);
        MediationRewardADModule.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "MediationRewardAD";
    }

    /**
     * 显示激励视频广告，无需activity
     * @param codeId 广告位ID
     */
    @ReactMethod
    public void showRewardVideoAd(String codeId) {
        // getCurrentActivity returns null when no Activity is in the foreground. The Activity is
        // passed on to createAdNative and later to the show call, so without one the request ends
        // here with an onAdError event.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Log.e("TMe_Demo", "MediationRewardADModule: No current Activity available");
            // 发送错误事件到 RN
            WritableMap params = Arguments.createMap();
            // The value -13, paired with the load-failure reason, is what every failure path in
            // this module sends; only the skip path uses -12.
            params.putBoolean("isRewardValid", false);
            params.putInt("rewardType", -13);
            
            WritableMap extraInfo = Arguments.createMap();
            extraInfo.putString("reason", "广告加载失败");
            extraInfo.putInt("errorCode", -1);
            extraInfo.putString("errorMsg", "MediationRewardADModule: No current Activity available");
            
            params.putMap("extraInfo", extraInfo);
            sendEvent("onAdError", params);
            return;
        }
        
        loadRewardVideoAd(activity, codeId);
    }

    private void loadRewardVideoAd(Activity activity, String codeId) {
        // 验证codeId不为空
        if (codeId == null || codeId.isEmpty()) {
            Log.e("TMe_Demo", "MediationRewardADModule: codeId is null or empty");
            // 发送错误事件到 RN
            WritableMap params = Arguments.createMap();
            params.putBoolean("isRewardValid", false);
            params.putInt("rewardType", -13);
            
            WritableMap extraInfo = Arguments.createMap();
            extraInfo.putString("reason", "广告加载失败");
            extraInfo.putInt("errorCode", -1);
            extraInfo.putString("errorMsg", "MediationRewardADModule: codeId is null or empty");
            
            params.putMap("extraInfo", extraInfo);
            sendEvent("onAdError", params);
            return;
        }
        //step1:获取TTAdManager
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step2:创建TTAdNative对象
        TTAdNative ttAdNative = ttAdManager.createAdNative(activity);
        //step3:创建广告请求参数AdSlot
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setMuted(true)
                .setVolume(0f)
                .build();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .setMediationAdSlot(mediationAdSlot)
                .build();

        // Loading is asynchronous, so this method returns at once. Every later step happens in
        // these callbacks, which capture the activity parameter for the eventual show.
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.i("TMe_Demo", "Reward load fail: errCode: " + errCode + ", errMsg: " + errMsg);
                // 发送广告加载失败事件到 RN
                WritableMap params = Arguments.createMap();
                params.putBoolean("isRewardValid", false);
                params.putInt("rewardType", -13);
                
                WritableMap extraInfo = Arguments.createMap();
                extraInfo.putString("reason", "广告加载失败");
                extraInfo.putInt("errorCode", errCode);
                extraInfo.putString("errorMsg", errMsg);
                
                params.putMap("extraInfo", extraInfo);
                sendEvent("onAdError", params);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("TMe_Demo", "Reward load success");
                // Storing the ad here does not show it; showing waits for the cached callback that
                // carries the ad.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("TMe_Demo", "Reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i("TMe_Demo", "Reward cached success 2");
                mTTRewardVideoAd = ad;
                // Shows on the Activity captured when the request began, not on whichever Activity
                // is current when caching finishes.
                showRewardVideoAd(activity);
            }
        });
    }

    /**
     * Private overload of the JavaScript-facing method, told apart only by its Activity parameter.
     * It attaches the interaction listener first and then shows the ad.
     */
    private void showRewardVideoAd(Activity activity) {
        // Guards the field itself rather than relying on the caller; any null here becomes an
        // onAdError event with errorCode -1.
        if (mTTRewardVideoAd == null) {
            Log.i("TMe_Demo", "Reward ad not loaded yet");
            // 发送错误事件到 RN
            WritableMap params = Arguments.createMap();
            params.putBoolean("isRewardValid", false);
            params.putInt("rewardType", -13);
            
            WritableMap extraInfo = Arguments.createMap();
            extraInfo.putString("reason", "广告加载失败");
            extraInfo.putInt("errorCode", -1);
            extraInfo.putString("errorMsg", "Reward ad not loaded yet");
            
            params.putMap("extraInfo", extraInfo);
            sendEvent("onAdError", params);
            return;
        }

        // Show, click, close and complete events carry a plain string payload, while error, reward
        // and skip events carry a map. JavaScript handlers must expect the shape that belongs to
        // each event name.
        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("TMe_Demo", "Reward show");
                sendEvent("onAdShow", "Ad displayed");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("TMe_Demo", "Reward click");
                sendEvent("onAdVideoBarClick", "Ad video bar clicked");
            }

            @Override
            public void onAdClose() {
                Log.i("TMe_Demo", "Reward close");
                sendEvent("onAdClose", "Ad closed");
                //释放mediation内部资源
                if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
                    mTTRewardVideoAd.getMediationManager().destroy();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i("TMe_Demo", "Reward onVideoComplete");
                sendEvent("onVideoComplete", "Video completed");
            }

            @Override
            public void onVideoError() {
                // Unlike the other failure events, this one carries only the reason in extraInfo,
                // with no errorCode or errorMsg.
                Log.i("TMe_Demo", "Reward onVideoError");
                // 发送广告加载失败事件到 RN
                WritableMap params = Arguments.createMap();
                params.putBoolean("isRewardValid", false);
                params.putInt("rewardType", -13);
                
                WritableMap extraInfo = Arguments.createMap();
                extraInfo.putString("reason", "广告加载失败");
                params.putMap("extraInfo", extraInfo);
                sendEvent("onAdError", params);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                // 激励回调（已废弃，改用 onRewardArrived）
                Log.i("TMe_Demo", "Reward onRewardVerify (deprecated)");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("TMe_Demo", "Reward onRewardArrived");
                
                // 构建奖励数据
                WritableMap params = Arguments.createMap();
                params.putBoolean("isRewardValid", isRewardValid);
                params.putInt("rewardType", rewardType);
                
                // 处理extraInfo
                WritableMap extraInfoMap = Arguments.createMap();
                // Copies the SDK Bundle into a bridge map by runtime type. String, Integer and
                // Boolean keep their type, any other non-null value becomes its toString(), and
                // null values are dropped. For example, {name:"coin", amount:10, ok:true,
                // ratio:0.5f} gives {name:"coin", amount:10, ok:true, ratio:"0.5"}.
                if (extraInfo != null) {
                    for (String key : extraInfo.keySet()) {
                        Object value = extraInfo.get(key);
                        if (value instanceof String) {
                            extraInfoMap.putString(key, (String) value);
                        } else if (value instanceof Integer) {
                            extraInfoMap.putInt(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            extraInfoMap.putBoolean(key, (Boolean) value);
                        } else if (value != null) {
                            extraInfoMap.putString(key, value.toString());
                        }
                    }
                }
                // An empty map is attached even when the Bundle is null, so the event always has
                // an extraInfo key.
                params.putMap("extraInfo", extraInfoMap);
                
                // 获取 ecpmInfo（广告平台数据）
                if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
                    MediationAdEcpmInfo showEcpm = mTTRewardVideoAd.getMediationManager().getShowEcpm();
                    if (showEcpm != null) {
                        WritableMap ecpmInfo = Arguments.createMap();
                        ecpmInfo.putString("sdkName", showEcpm.getSdkName());
                        ecpmInfo.putString("customSdkName", showEcpm.getCustomSdkName());
                        ecpmInfo.putString("slotId", showEcpm.getSlotId());
                        ecpmInfo.putString("ecpm", showEcpm.getEcpm());
                        // String.valueOf turns the bidding type into text, so every ecpm field
                        // reaches JavaScript as a string; customData likewise becomes its
                        // toString() or null.
                        ecpmInfo.putString("reqBiddingType", String.valueOf(showEcpm.getReqBiddingType()));
                        ecpmInfo.putString("levelTag", showEcpm.getLevelTag());
                        ecpmInfo.putString("errorMsg", showEcpm.getErrorMsg());
                        ecpmInfo.putString("requestId", showEcpm.getRequestId());
                        ecpmInfo.putString("ritType", showEcpm.getRitType());
                        ecpmInfo.putString("abTestId", showEcpm.getAbTestId());
                        ecpmInfo.putString("scenarioId", showEcpm.getScenarioId());
                        ecpmInfo.putString("segmentId", showEcpm.getSegmentId());
                        ecpmInfo.putString("channel", showEcpm.getChannel());
                        ecpmInfo.putString("subChannel", showEcpm.getSubChannel());
                        ecpmInfo.putString("customData", showEcpm.getCustomData() != null ? showEcpm.getCustomData().toString() : null);
                        params.putMap("ecpmInfo", ecpmInfo);
                    }
                }
                
                sendEvent("onRewardArrived", params);
            }

            @Override
            public void onSkippedVideo() {
                Log.i("TMe_Demo", "Reward onSkippedVideo");
                // 发送跳过视频事件到 RN
                WritableMap params = Arguments.createMap();
                params.putBoolean("isRewardValid", false);
                // The value -12 together with the skip reason distinguishes a skipped video from
                // the -13 failures, and isRewardValid is false here as well.
                params.putInt("rewardType", -12);
                WritableMap extraInfo = Arguments.createMap();
                extraInfo.putString("reason", "用户点击跳过");
                params.putMap("extraInfo", extraInfo);
                
                // 获取 ecpmInfo（广告平台数据）
                if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
                    MediationAdEcpmInfo showEcpm = mTTRewardVideoAd.getMediationManager().getShowEcpm();
                    if (showEcpm != null) {
                        WritableMap ecpmInfo = Arguments.createMap();
                        ecpmInfo.putString("sdkName", showEcpm.getSdkName());
                        ecpmInfo.putString("customSdkName", showEcpm.getCustomSdkName());
                        ecpmInfo.putString("slotId", showEcpm.getSlotId());
                        ecpmInfo.putString("ecpm", showEcpm.getEcpm());
                        ecpmInfo.putString("reqBiddingType", String.valueOf(showEcpm.getReqBiddingType()));
                        ecpmInfo.putString("levelTag", showEcpm.getLevelTag());
                        ecpmInfo.putString("errorMsg", showEcpm.getErrorMsg());
                        ecpmInfo.putString("requestId", showEcpm.getRequestId());
                        ecpmInfo.putString("ritType", showEcpm.getRitType());
                        ecpmInfo.putString("abTestId", showEcpm.getAbTestId());
                        ecpmInfo.putString("scenarioId", showEcpm.getScenarioId());
                        ecpmInfo.putString("segmentId", showEcpm.getSegmentId());
                        ecpmInfo.putString("channel", showEcpm.getChannel());
                        ecpmInfo.putString("subChannel", showEcpm.getSubChannel());
                        ecpmInfo.putString("customData", showEcpm.getCustomData() != null ? showEcpm.getCustomData().toString() : null);
                        params.putMap("ecpmInfo", ecpmInfo);
                    }
                }
                
                sendEvent("onSkippedVideo", params);
            }
        });

        // 展示广告
        try {
            // Any exception from show is caught and turned into an onAdError event instead of
            // propagating into the SDK cached callback that called this method.
            mTTRewardVideoAd.showRewardVideoAd(activity);
        } catch (Exception e) {
            Log.e("TMe_Demo", "Error showing reward video ad: " + e.getMessage(), e);
            // No close follows a failed show, so the ad's mediation resources are released here.
            if (mTTRewardVideoAd.getMediationManager() != null) {
                mTTRewardVideoAd.getMediationManager().destroy();
            }
            // 发送广告加载失败事件到 RN
            WritableMap params = Arguments.createMap();
            params.putBoolean("isRewardValid", false);
            params.putInt("rewardType", -13);
            
            WritableMap extraInfo = Arguments.createMap();
            extraInfo.putString("reason", "广告加载失败");
            extraInfo.putInt("errorCode", -1);
            extraInfo.putString("errorMsg", e.getMessage());
            
            params.putMap("extraInfo", extraInfo);
            sendEvent("onAdError", params);
        }
    }

    /**
     * 发送事件到 RN
     */
    private void sendEvent(String eventName, Object params) {
        // params is either a WritableMap or a String, and emit passes it as-is to the JavaScript
        // listeners registered under eventName.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
