/*
 * A React Native module that lists the SHA-1 fingerprints of the app's signing certificates for
 * JS. It passes the application context to AppSignatureUtil and copies each string into a JS
 * array.
 */
package com.evlaria.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;

/**
 * Bridge module exposed to JS as "AppSignature".
 */
public class AppSignatureModule extends ReactContextBaseJavaModule {

    public AppSignatureModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AppSignature";
    }

    @ReactMethod
    public void getAppSignatureSHA1(Promise promise) {
        try {
            WritableArray result = Arguments.createArray();
            // The list may be empty when the system reports no signatures, and then JS gets an
            // empty array.
            for (String sha1 : AppSignatureUtil.getAppSignatureSHA1(getReactApplicationContext())) {
                result.pushString(sha1);
            }
            promise.resolve(result);
        } catch (Exception e) {
            // Any exception from the package lookup or digest ends as a rejection with code ERROR
            // and its message.
            promise.reject("ERROR", e.getMessage());
        }
    }
}
