package com.belmevia.h5ads.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import download.LiteDownloader;

/**
 * Downloads an APK from a service, so the download goes on while the screen is away, and tells
 * the listener its progress in percent, its end or its error.
 */
public class DownFileService extends Service {
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_URL = "url";
    public static DownloadListener listener;

    public interface DownloadListener extends LiteDownloader.Listener {
    }

    public static void start(Context context, String tag, String url) {
        context.startService(new Intent(context, DownFileService.class)
                .putExtra(EXTRA_TAG, tag)
                .putExtra(EXTRA_URL, url));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null) {
            LiteDownloader.download(this, intent.getStringExtra(EXTRA_TAG), intent.getStringExtra(EXTRA_URL), listener,
                    () -> stopSelf(startId));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
