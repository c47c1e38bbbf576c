package com.evlaria;

import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;

/**
 * Bridge module exposed to JS as "DownloadManager".
 */
public class DownloadManagerModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public DownloadManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "DownloadManager";
    }

    @ReactMethod
    public void openNotificationPanel(Promise promise) {
        try {
            // StatusBarManager's panel methods are hidden API, so they are looked up and called
            // through reflection.
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Object statusBar;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                statusBar = reactContext.getSystemService("statusbar");
            } else {
                statusBar = reactContext.getSystemService("statusbar");
            }

            if (statusBar != null) {
                try {
                    // A failed collapse is only logged, so the expand is still tried.
                    Method collapsePanels = statusBarManager.getMethod("collapsePanels");
                    collapsePanels.invoke(statusBar);
                } catch (Exception e) {
                    // Ignore if not available
                    e.printStackTrace();
                }

                Method expandNotificationsPanel = statusBarManager.getMethod("expandNotificationsPanel");
                expandNotificationsPanel.invoke(statusBar);

                promise.resolve(true);
            } else {
                promise.reject("ERROR", "StatusBar service not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing method or permission, rejects with code "ERROR" and
            // the exception message.
            promise.reject("ERROR", "Failed to expand notification panel: " + e.getMessage());
        }
    }
}
