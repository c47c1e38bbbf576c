// Stand-in for the YunTu ad SDK (an ad service, see README). It keeps its settings; callbacks of its ads come on the main
// looper.
package com.zhkg.yuntu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YunTuSdk {
    private static final YunTuSdk INSTANCE = new YunTuSdk();
    private String mAppId;

    public static YunTuSdk getInstance() {
        return INSTANCE;
    }

    public void setAdultContentEnabled(boolean enabled) {
    }

    public void setDebugEnabled(boolean enabled) {
    }

    public void setPersonalizedAdvertisingEnabled(boolean enabled) {
    }

    public void initialize(Context context, String appId) {
        mAppId = appId;
    }

    public boolean isInitialized() {
        return mAppId != null && !mAppId.isEmpty();
    }

    static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
