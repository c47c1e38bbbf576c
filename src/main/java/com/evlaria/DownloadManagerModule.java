/*
 * Exposes to JavaScript the start and stop calls for download tasks, plus a call that opens the
 * notification shade. Start and stop only send intents to DownloadForegroundService, which keys
 * its task state by the task ID passed here. The module keeps no state besides its context.
 */
package com.evlaria;

import android.content.Intent;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.lang.reflect.Method;

public class DownloadManagerModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public DownloadManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name in NativeModules.
        return "DownloadManager";
    }

    /**
     * Starts DownloadForegroundService on a task: its segment URLs and the folder they go to.
     */
    @ReactMethod
    public void startDownload(String taskId, ReadableArray tsUrls, String downloadDir) {
        // The ReadableArray is copied into a plain String array because an Intent extra cannot
        // hold a ReadableArray.
        String[] urls = new String[tsUrls.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = tsUrls.getString(i);
        }
        Intent intent = new Intent(reactContext, DownloadForegroundService.class);
        intent.setAction(DownloadForegroundService.ACTION_START);
        intent.putExtra(DownloadForegroundService.EXTRA_TASK_ID, taskId);
        intent.putExtra(DownloadForegroundService.EXTRA_TS_URLS, urls);
        intent.putExtra(DownloadForegroundService.EXTRA_DOWNLOAD_DIR, downloadDir);
        // From O, a service started while the app may be in the background must use
        // startForegroundService and then call startForeground. DownloadForegroundService does
        // that in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            reactContext.startForegroundService(intent);
        } else {
            reactContext.startService(intent);
        }
    }

    @ReactMethod
    public void stopDownload(String taskId) {
        Intent intent = new Intent(reactContext, DownloadForegroundService.class);
        intent.setAction(DownloadForegroundService.ACTION_STOP);
        intent.putExtra(DownloadForegroundService.EXTRA_TASK_ID, taskId);
        // If the service is not running, this call creates it, so onCreate still enters the
        // foreground before the stop is handled.
        reactContext.startService(intent);
    }

    @ReactMethod
    public void openNotificationPanel(Promise promise) {
        try {
            // StatusBarManager is reached through reflection on the "statusbar" system service.
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Object statusBar;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                statusBar = reactContext.getSystemService("statusbar");
            } else {
                statusBar = reactContext.getSystemService("statusbar");
            }

            if (statusBar != null) {
                // The shade is collapsed first; if that fails, the error is only logged and
                // expanding still goes ahead.
                try {
                    Method collapsePanels = statusBarManager.getMethod("collapsePanels");
                    collapsePanels.invoke(statusBar);
                } catch (Exception e) {
                    // Ignore if not available
                    e.printStackTrace();
                }

                Method expandNotificationsPanel = statusBarManager.getMethod("expandNotificationsPanel");
                // An exception here goes to the outer catch, which rejects the promise with the
                // message.
                expandNotificationsPanel.invoke(statusBar);

                promise.resolve(true);
            } else {
                promise.reject("ERROR", "StatusBar service not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("ERROR", "Failed to expand notification panel: " + e.getMessage());
        }
    }
}
