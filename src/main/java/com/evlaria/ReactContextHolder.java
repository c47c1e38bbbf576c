/*
 * A static slot through which the download service reaches the React context; it returns null
 * until setReactContext has been called.
 */
package com.evlaria;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactContextHolder {
    private static ReactApplicationContext reactContext;

    public static void setReactContext(ReactApplicationContext context) {
        reactContext = context;
    }

    public static ReactApplicationContext getReactContext() {
        return reactContext;
    }
}
