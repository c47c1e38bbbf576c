// Stand-in for SoLoader (part of the React Native host, see README): loads React Native's native
// libraries; there are none here, so it only records that it was initialised.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static boolean sInitialized;

    public static void init(Context context, ExternalSoMapping externalSoMapping) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
