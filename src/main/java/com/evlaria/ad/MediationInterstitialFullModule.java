/*
 * Gives JavaScript a native module, registered as MediationInterstitialFull, whose one method
 * launches MediationInterstitialFullActivity with the given slot ID in the codeId extra.
 */
package com.evlaria.ad;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class MediationInterstitialFullModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;

    MediationInterstitialFullModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "MediationInterstitialFull";
    }

    /**
     * 启动插页全屏广告 Activity
     * @param codeId String 参数，广告位ID
     */
    @ReactMethod
    public void showInterstitialFullActivity(String codeId) {
        Intent intent = new Intent(reactContext, MediationInterstitialFullActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the React
        // application context rather than on an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("codeId", codeId);
        reactContext.startActivity(intent);
    }
}
