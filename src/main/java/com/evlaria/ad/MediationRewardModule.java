/*
 * Lets JavaScript launch MediationRewardActivity with a slot ID, either without a callback or with
 * one that later receives reward results. The context and the callback are static, so the Activity
 * can report through sendRewardDataToRN without holding a module instance. The callback is
 * one-shot: sendRewardDataToRN invokes it and clears it, and a new showRewardActivityWithCallback
 * replaces any callback still pending.
 */
package com.evlaria.ad;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class MediationRewardModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;
    /**
     * Set by showRewardActivityWithCallback and cleared after one use; while it is null, reports
     * are discarded.
     */
    private static Callback rewardCallback;

    MediationRewardModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "MediationReward";
    }

    /**
     * 启动激励广告 Activity
     * @param codeId String 参数，广告位ID
     */
    @ReactMethod
    public void showRewardActivity(String codeId) {
        Intent intent = new Intent(reactContext, MediationRewardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This launch leaves rewardCallback untouched, so a callback still pending from an earlier
        // showRewardActivityWithCallback receives this Activity's first report.
        intent.putExtra("codeId", codeId);
        reactContext.startActivity(intent);
    }

    /**
     * 启动激励广告 Activity，提供回调函数传递激励信息
     * @param codeId String 参数，广告位ID
     * @param callback JS回调函数，用于接收激励信息
     */
    @ReactMethod
    public void showRewardActivityWithCallback(String codeId, Callback callback) {
        // Stored before launching so it is in place when the Activity's listeners report; any
        // earlier callback that was never invoked is overwritten.
        rewardCallback = callback;
        Intent intent = new Intent(reactContext, MediationRewardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("codeId", codeId);
        reactContext.startActivity(intent);
    }

    /**
     * 发送激励数据到 RN，通过回调函数
     * @param isRewardValid 激励是否有效
     * @param rewardType 激励类型
     * @param extraInfo 额外信息
     * @param ecpmInfo 广告平台的数据
     */
    public static void sendRewardDataToRN(boolean isRewardValid, int rewardType, Bundle extraInfo, MediationAdEcpmInfo ecpmInfo) {
        // Without a registered callback or a context, the call does nothing. Otherwise the map is
        // built, the callback is invoked and then set to null, because a React Native Callback may
        // only be invoked once.
        if (rewardCallback != null && reactContext != null) {
            // 构建奖励数据
            WritableMap params = Arguments.createMap();
            params.putBoolean("isRewardValid", isRewardValid);
            params.putInt("rewardType", rewardType);
            
            // 安全地处理extraInfo
            WritableMap extraInfoMap = Arguments.createMap();
            // Copies by type like the event module, but also keeps Double values and writes
            // explicit nulls: {amount:2.5 as Double, tag:null, r:0.5f} gives {amount:2.5,
            // tag:null, r:"0.5"}. If an exception occurs mid-loop, the keys copied so far are kept
            // and an error entry is added.
            if (extraInfo != null) {
                try {
                    for (String key : extraInfo.keySet()) {
                        Object value = extraInfo.get(key);
                        if (value != null) {
                            // 根据值的类型进行安全转换
                            if (value instanceof String) {
                                extraInfoMap.putString(key, (String) value);
                            } else if (value instanceof Integer) {
                                extraInfoMap.putInt(key, (Integer) value);
                            } else if (value instanceof Boolean) {
                                extraInfoMap.putBoolean(key, (Boolean) value);
                            } else if (value instanceof Double) {
                                extraInfoMap.putDouble(key, (Double) value);
                            } else {
                                // 对于其他类型，转换为字符串
                                extraInfoMap.putString(key, value.toString());
                            }
                        } else {
                            extraInfoMap.putNull(key);
                        }
                    }
                } catch (Exception e) {
                    // 如果处理过程中出现异常，记录错误并继续
                    extraInfoMap.putString("error", "Failed to process extraInfo: " + e.getMessage());
                }
            }
            params.putMap("extraInfo", extraInfoMap);
            
            // 添加ecpmInfo
            WritableMap ecpmInfoMap = Arguments.createMap();
            if (ecpmInfo != null) {
                ecpmInfoMap.putString("sdkName", ecpmInfo.getSdkName());
                ecpmInfoMap.putString("customSdkName", ecpmInfo.getCustomSdkName());
                ecpmInfoMap.putString("slotId", ecpmInfo.getSlotId());
                ecpmInfoMap.putString("ecpm", ecpmInfo.getEcpm());
                ecpmInfoMap.putString("reqBiddingType", String.valueOf(ecpmInfo.getReqBiddingType()));
                ecpmInfoMap.putString("levelTag", ecpmInfo.getLevelTag());
                ecpmInfoMap.putString("errorMsg", ecpmInfo.getErrorMsg());
                ecpmInfoMap.putString("requestId", ecpmInfo.getRequestId());
                ecpmInfoMap.putString("ritType", ecpmInfo.getRitType());
                ecpmInfoMap.putString("abTestId", ecpmInfo.getAbTestId());
                ecpmInfoMap.putString("scenarioId", ecpmInfo.getScenarioId());
                ecpmInfoMap.putString("segmentId", ecpmInfo.getSegmentId());
                ecpmInfoMap.putString("channel", ecpmInfo.getChannel());
                ecpmInfoMap.putString("subChannel", ecpmInfo.getSubChannel());
                ecpmInfoMap.putString("customData", ecpmInfo.getCustomData() != null ? ecpmInfo.getCustomData().toString() : null);
            }
            params.putMap("ecpmInfo", ecpmInfoMap);
            
            // 调用回调函数
            rewardCallback.invoke(params);
            
            // 清空回调，避免重复调用
            rewardCallback = null;
        }
    }
}
