// Stand-in for the Umeng analytics SDK (an outside service, see README): it keeps the app key and
// channel it was initialised with; nothing is reported.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String sAppKey;
    private static boolean sInitialized;

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sInitialized = true;
    }

    public static boolean isInit() {
        return sInitialized;
    }

    public static String getAppKey() {
        return sAppKey;
    }
}
