/*
 * A process-wide singleton reads a whole HTTP body as UTF-8 text on its own thread and keeps it
 * for any later reader. fetchPreloadData starts the work at most once; getPreloadData returns null
 * until that thread has stored the body, and it stays null if the fetch fails.
 */
package com.evlaria.manager;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the preload data once, off the main thread, and keeps the body. The address is the
 * setting {@link #URL_PROPERTY}; without it nothing is fetched.
 */
public class PreloadDataManager {
    public static final String URL_PROPERTY = "evlaria.preload.url";
    private static final PreloadDataManager INSTANCE = new PreloadDataManager();
    /**
     * Volatile, so a body written by the worker thread is seen by threads that read it later.
     */
    private volatile String preloadData;
    /**
     * Guarded by the synchronized fetch method and never reset, so a failed fetch is not tried
     * again.
     */
    private boolean fetchStarted;

    public static PreloadDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void fetchPreloadData() {
        // Read on each call: if the property is empty the flag stays unset, and a later call after
        // the property is set still fetches.
        String address = System.getProperty(URL_PROPERTY, "");
        if (fetchStarted || address.isEmpty()) {
            return;
        }
        // Set before the thread starts, so a second call returns at once even while the first
        // fetch is still running.
        fetchStarted = true;
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                // Connecting may take up to 15 s and each read may wait up to 30 s before the call
                // fails and is logged.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                try (InputStream input = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        body.write(buffer, 0, count);
                    }
                    preloadData = body.toString(StandardCharsets.UTF_8.name());
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Errors are only logged; preloadData keeps its value, null on a first failure.
                Log.e("PreloadDataManager", "preload failed: " + e.getMessage());
            }
        }, "preload-data").start();
    }

    public String getPreloadData() {
        return preloadData;
    }
}
