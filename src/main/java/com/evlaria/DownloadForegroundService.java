/*
 * Runs segment downloads for one or more tasks in a foreground service, started and stopped by
 * intents from DownloadManagerModule. Each ACTION_START intent carries a task ID, a list of
 * segment URLs and a folder. The task gets its own five-thread pool and a progress counter, and
 * each segment is fetched with retries into a file named by the MD5 of its URL. Workers report
 * start, per-segment progress, completion and errors to JavaScript through the React context in
 * ReactContextHolder. The notification switches to a finished message once no task counter
 * remains. ACTION_STOP, starting the same task ID again, or destroying the service shuts that
 * task's pool down.
 */
package com.evlaria;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadForegroundService extends Service {
    /**
     * On Android O and later the channel must exist before a notification can use it, so
     * createNotificationChannel runs before the first build.
     */
    private static final String CHANNEL_ID = "download_channel";
    /**
     * All tasks share one notification ID, so each post replaces the single foreground
     * notification instead of adding one per task.
     */
    private static final int NOTIFICATION_ID = 1;

    private NotificationManager notificationManager;
    /**
     * Taken in onCreate with a 30-minute timeout and released in onDestroy if it is still held.
     */
    private PowerManager.WakeLock wakeLock;

    // Pool threads read and remove entries while the main thread puts new ones.
    private final Map<String, AtomicInteger> taskProgressMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * The limit is per task, so two running tasks can fetch up to ten segments at once.
     */
    private static final int MAX_CONCURRENT_DOWNLOADS = 5;
    /**
     * Maps a task ID to its pool. The entry is replaced on restart and removed on stop or when the
     * task finishes.
     */
    private final Map<String, ExecutorService> executorServiceMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Actions read in onStartCommand; DownloadManagerModule sends them with the extras below.
     */
    public static final String ACTION_START = "ACTION_DOWNLOAD_START";
    public static final String ACTION_STOP = "ACTION_DOWNLOAD_STOP";

    /**
     * A String array of segment URLs; its order gives each segment's index in error events.
     */
    public static final String EXTRA_TS_URLS = "tsUrls";
    public static final String EXTRA_DOWNLOAD_DIR = "downloadDir";
    public static final String EXTRA_TASK_ID = "TASK_ID"; // 保持一致的key名称

    /**
     * The service is only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {return null;}

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created before startForeground so the first foreground notification has a
        // channel to post to.
        createNotificationChannel();
        Notification notification = buildNotification("视频正在下载");
        try {
            // From Q the service types are passed explicitly, and the platform requires them to be
            // among those declared for the service in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            // A failure to enter the foreground is rethrown unchecked, so service creation fails
            // rather than going on as a background service.
            throw new RuntimeException(e);
        }

        // 获取WakeLock，保持设备唤醒状态
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadService::WakeLock");
        // The timeout releases the lock after 30 minutes even while segments are still
        // downloading.
        wakeLock.acquire(30 * 60 * 1000L); // 最长30分钟
    }

   @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; in that case nothing is started or stopped.
        if (intent != null) {
            String taskId = intent.getStringExtra(EXTRA_TASK_ID);
            // 处理来自JS的调用
            if (ACTION_START.equals(intent.getAction())) {
                // A start intent without the URL array gives a null tsUrls, and
                // startBackgroundDownloads then fails on its length.
                startDownloadTask(taskId, 
                    intent.getStringArrayExtra(EXTRA_TS_URLS),
                    intent.getStringExtra(EXTRA_DOWNLOAD_DIR));
            } else if (ACTION_STOP.equals(intent.getAction())) {
                stopDownloadTask(taskId);
            }
        }
        // If the system kills and recreates the service, it calls onStartCommand with a null
        // intent. Earlier pools lived only in memory, so those tasks do not resume.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        // 释放WakeLock
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Iterating a synchronizedMap requires holding its lock; otherwise a worker's concurrent
        // remove could throw ConcurrentModificationException.
        synchronized (executorServiceMap) {
            for (ExecutorService executorService : executorServiceMap.values()) {
                // shutdownNow interrupts running workers, and a worker sleeping between retries
                // then ends with its last error.
                executorService.shutdownNow();
            }
        }
        super.onDestroy();
    }

    /**
     * 启动新的下载任务
     */
    private void startDownloadTask(String taskId, String[] tsUrls, String downloadDir) {
        startBackgroundDownloads(taskId, tsUrls, downloadDir);
    }

    /**
     * 停止指定的下载任务
     */
    private void stopDownloadTask(String taskId) {
        // A stop intent without a task ID does nothing.
        if (taskId == null) return;
        ExecutorService executorService = executorServiceMap.get(taskId);
        if (executorService != null) {
            // Running segments are interrupted and queued ones are never started.
            executorService.shutdownNow();
            executorServiceMap.remove(taskId);
        }
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not make a second channel, so
            // repeated onCreate calls are harmless.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "下载通知",
                    NotificationManager.IMPORTANCE_HIGH
            );
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    private Notification buildNotification(String msg) {
        // The service itself is the context: a sticky restart creates it before any React context is held.
        Intent intent = new Intent(this, MainActivity.class);
        // Tapping the notification clears the existing task stack and opens MainActivity fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_IMMUTABLE is mandatory when targeting Android 12 and later. With request code 0,
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, pendingIntentFlags
        );

        // setOnlyAlertOnce keeps reposts under the same ID from sounding or vibrating again.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("享趣视频")
                .setContentText(msg)
                .setSmallIcon(android.R.drawable.stat_sys_download) // 使用系统图标
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .build();
    }

    private void updateNotification(String msg, int current, int total) {
        Notification notification = buildNotification(msg);
        // Posting under NOTIFICATION_ID replaces the text of the current foreground notification.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 更新通知为完成状态
     */
    private void updateNotificationToComplete() {
        Notification notification = buildNotification("所有视频已下载完成~");
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void startBackgroundDownloads(String taskId, String[] tsUrls, String downloadDir) {
        int totalSegments = tsUrls.length;

        // A task started again stops its earlier run first.
        stopDownloadTask(taskId);
        // 初始化进度追踪
        taskProgressMap.put(taskId, new AtomicInteger(0));
        // Each start gets a fresh pool; stopDownloadTask has already shut down any earlier pool
        // for this ID.
        ExecutorService executorService = Executors.newFixedThreadPool(MAX_CONCURRENT_DOWNLOADS);
        executorServiceMap.put(taskId, executorService);

        // 发送下载开始事件，包含总片段数
        sendEvent("downloadStart", taskId, totalSegments);

        try {
            for (int i = 0; i < tsUrls.length; i++) {
                final String tsUrl = tsUrls[i];
                final int index = i;

                // Segments finish in any order, so progress events do not arrive in index order.
                executorService.execute(() -> {
                    try {
                        String filePath = downloadTs(tsUrl, downloadDir, index);
                        // Only successful segments increment the counter. The atomic increment
                        // gives each worker a distinct value, so exactly one worker sees the
                        // total; with 3 segments, the third success returns 3.
                        int completed = Objects.requireNonNull(taskProgressMap.get(taskId)).incrementAndGet();

                        // 发送进度事件(包含各片段状态)
                        sendEvent("downloadProgress", taskId, tsUrl, filePath, completed, totalSegments);

                        // Completion needs every segment to succeed. With one failure out of
                        // three, the count stops at 2 and no complete event is sent.
                        if (completed == totalSegments) {
                            // 发送完成事件
                            sendEvent("downloadComplete", taskId, totalSegments);
                            taskProgressMap.remove(taskId);
                            // The finished task's threads end once their segments are done.
                            executorServiceMap.remove(taskId, executorService);
                            executorService.shutdown();
                            // While another task still has a counter, the notification is left as
                            // it is.
                            if (taskProgressMap.isEmpty()) {
                                updateNotificationToComplete();
                            }
                        }
                    } catch (IOException e) {
                        // Sent once retries are exhausted or the wait was interrupted. It carries
                        // the segment index and the last exception's message.
                        sendErrorEvent(taskId, index, e.getMessage());
                    }
                });
            }
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        }
    }

    private String getMD5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on that encoding of
            // the URL.
            md.update(input.getBytes());
            byte[] digest = md.digest();
            // Signum 1 reads the digest as non-negative, so the hex string never has a minus sign.
            BigInteger bigInt = new BigInteger(1, digest);
            String hashtext = bigInt.toString(16);

            // 补齐32位
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
            return hashtext;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5算法不可用", e);
        }
    }

    private String getFileNameFromTsUrl(String tsUrl) {
        // The same URL always maps to the same name in a folder, so downloading it again writes to
        // the same file.
        return getMD5(tsUrl);
    }


    /**
     * Returns the absolute path of the finished .ts file. Each attempt opens a new connection and
     * rewrites the temp file from the start.
     */
    private String downloadTs(String mediaUrl, String downloadTo, int index) throws IOException {

        HttpURLConnection connection = null;
        InputStream input = null;
        BufferedOutputStream output = null;

        String fileName = getFileNameFromTsUrl(mediaUrl);
        String tempName = fileName + ".tmp";
        String targetName = fileName + ".ts";
        // 下载重试逻辑
        int maxRetries = 5;
        int retryCount = 0;

        // Five attempts in total, each covering folder creation, the request, the copy and the
        // rename.
        while (retryCount < maxRetries) {
            try {
                // 建立连接并设置超时
                File dir = new File(downloadTo);
                // If mkdirs fails and the folder still doesn't exist, the IOException goes through
                // the same retry path as a network error.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("无法创建目录: " + downloadTo);
                }

                File tempFile = new File(dir, tempName); // 先写入临时文件
                File targetFile = new File(dir, targetName); // 下载完成后重命名为目标文件

                URL url = new URL(mediaUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000); // 15秒
                connection.setReadTimeout(30000);    // 30秒

                int responseCode = connection.getResponseCode();

                // Any other status, including 206 or an unfollowed redirect, is thrown as an
                // IOException and retried.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    input = new BufferedInputStream(connection.getInputStream());
                    // FileOutputStream truncates the temp file, so partial bytes left by a failed
                    // attempt are overwritten.
                    output = new BufferedOutputStream(new FileOutputStream(tempFile));

                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    // 下载完成，重命名临时文件
                    if (!tempFile.renameTo(targetFile)) {
                        throw new IOException("文件重命名失败: " + tempName);
                    }
                    return targetFile.getAbsolutePath();
                } else {
                    throw new IOException("HTTP错误: " + responseCode + " url：" + mediaUrl);
                }
            } catch (IOException e) {
                retryCount++;
                if (retryCount < maxRetries) {
                    try {
                        // Waits are 2000, 4000, 8000 and 16000 ms after failures 1 to 4. The fifth
                        // failure rethrows without waiting, so at most 30 s is spent waiting.
                        long waitTime = (long)(1000 * Math.pow(2, retryCount));
                        Thread.sleep(waitTime);
                    } catch (InterruptedException ie) {
                        // A stopped task interrupts the wait: the flag is restored and the segment
                        // ends with its last error instead of trying again.
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                } else {
                    throw e;
                }
            } finally {
                // Runs after every attempt, including the successful return, so each attempt's
                // streams and connection are closed.
                if (input != null) input.close();
                if (output != null) output.close();
                if (connection != null) connection.disconnect();
            }
        }

        return targetName;
    }

    private ReactApplicationContext getReactContext() {
        return ReactContextHolder.getReactContext();
    }

    /**
     * Emitted from pool threads. Every event in this class is silently dropped while
     * ReactContextHolder holds no context.
     */
    private void sendEvent(String eventName, String taskId, String url, String filePath, int current, int total) {
        ReactApplicationContext reactContext = getReactContext();
        if (reactContext != null) {
            WritableMap params = Arguments.createMap();
            params.putString("taskId", taskId);
            params.putInt("current", current);
            params.putInt("total", total);
            params.putString("url", url);
            params.putString("filePath", filePath);

            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * Used for downloadStart and downloadComplete; the payload has only taskId and total.
     */
    private void sendEvent(String eventName, String taskId, int total) {
        ReactApplicationContext reactContext = getReactContext();
        if (reactContext != null) {
            WritableMap params = Arguments.createMap();
            params.putString("taskId", taskId);
            params.putInt("total", total);

            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * error can be null when the exception carried no message.
     */
    private void sendErrorEvent(String taskId, int index, String error) {
        ReactApplicationContext reactContext = getReactContext();
        if (reactContext != null) {
            WritableMap params = Arguments.createMap();
            params.putString("taskId", taskId);
            params.putInt("index", index);
            params.putString("error", error);

            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("downloadError", params);
        }
    }

    /**
     * For example, index 3 with a hashCode of 0x1a2b gives "segment_3_1a2b.ts". A negative
     * hashCode comes out as eight unsigned hex digits.
     */
    private String generateFileName(String url, int index) {
        String hash = Integer.toHexString(url.hashCode());
        return String.format("segment_%d_%s.ts", index, hash);
    }
}
