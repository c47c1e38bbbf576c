// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). init keeps the settings; start succeeds when an app id was given. Callbacks come on the main
// looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static TTAdConfig sConfig;
    private static final TTAdManager sAdManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static void start(Callback callback) {
        boolean hasAppId = sConfig != null && sConfig.mAppId != null && !sConfig.mAppId.isEmpty();
        post(() -> {
            if (hasAppId) {
                callback.success();
            } else {
                callback.fail(4000, "init first with an app id");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }

    static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
