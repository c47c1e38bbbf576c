/*
 * Shows a launch screen with a full-screen splash ad, then hands off to MainActivity. onCreate
 * picks the app id and one splash id. It then either initializes the ad SDK and loads the ad, or,
 * when the signing certificate check finds no match, posts a tracking request instead. Success,
 * close, failure, exception and the 5.5-second timer all end in startMainActivity, whose
 * synchronized flag lets only the first call act. The SDK-ready flag is static, so later instances
 * in the same process skip initialization.
 */
package com.evlaria.ad;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.evlaria.MainActivity;
import com.evlaria.R;
import com.evlaria.utils.AppSignatureUtil;
import com.evlaria.utils.CommonUtil;
import com.evlaria.utils.UIUtils;
import com.evlaria.utils.VolleyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    /**
     * Bound for handleAdRetry: with 2, failures one and two each reload, and the third opens the
     * main screen.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Bound for retrySdkInitialization: at most two extra start attempts before giving up.
     */
    private static final int MAX_INIT_RETRY_COUNT = 2;
    private boolean isTestAD = false;
    private String mSplashMediaId;
    private String mAppId;
    private int retryCount = 0;
    private int initRetryCount = 0;
    /**
     * Static, so it persists across activity instances in the process; it is set only from the
     * start success callbacks.
     */
    private static boolean isSdkInitialized = false;
    /**
     * One timer per activity, cancelled on render success and in onDestroy; a cancelled
     * java.util.Timer accepts no further tasks.
     */
    private final Timer loadADTimer = new Timer();
    private FrameLayout splashContainer;
    private VolleyService service;
    /**
     * Guard for startMainActivity, read and written only inside that synchronized method.
     */
    private boolean mainActivityStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 初始化布局中的 FrameLayout
        splashContainer = findViewById(R.id.splash_container);

        // Test mode uses the test ids and skips the signature check.
        if (isTestAD) {
            mAppId = getResources().getString(R.string.ad_app_id_test);
            mSplashMediaId = getResources().getString(R.string.splash_media_id_test);
            initSdkAndLoadAd();
        } else {
            // Resource ids of three candidate splash ids; CommonUtil.getRandomElement picks one
            // per launch.
            Integer[] splashADList = new Integer[]{
                    R.string.new_splash_media_id1,
                    R.string.new_splash_media_id2,
                    R.string.new_splash_media_id3,
            };
            mAppId = getResources().getString(R.string.ad_app_id);
            mSplashMediaId = getResources().getString(CommonUtil.getRandomElement(splashADList));
            // 检查应用签名
            try {
                // Each signature string is matched by its ending; an empty list or an exception
                // while reading skips the check and the ad loads as usual.
                List<String> signatures = AppSignatureUtil.getAppSignatureSHA1(this);
                if (!signatures.isEmpty()) {
                    boolean isValidSignature = false;
                    for (String signature : signatures) {
                        if (signature != null && signature.endsWith("40:E1:FE:6B")) {
                            isValidSignature = true;
                            break;
                        }
                    }
                    // With no matching signature, the ad is never loaded; handleTracking reports
                    // and moves on to the main screen.
                    if (!isValidSignature) {
                        handleTracking();
                        return;
                    }
                }
            } catch (Exception e) {
                // 签名获取失败，继续执行
            }
            initSdkAndLoadAd();
        }
    }

    /**
     * Confirm continues to the main screen, while cancel only dismisses the dialog and leaves this
     * screen open.
     */
    private void showExceptionDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(text);
        // 设置“确定”按钮，并传递行为
        builder.setPositiveButton("确定", (dialog, which) -> {
            // 处理用户点击“确定”的事件
            startMainActivity();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts one request whose key field joins three comma-separated labels built from the current
     * date and the Android ID. Both callbacks and the direct call after posting lead to
     * startMainActivity, so the main screen opens without waiting for the reply, and the guard
     * flag ignores the later calls.
     */
    private void handleTracking() {
        this.service = VolleyService.getInstance(this);
        Map<String, String> params = new HashMap<>();
        params.put("key",
                "cracked.user," +
                        "cracked.user." + CommonUtil.getCurrentDate() + "," +
                        "cracked.user." + CommonUtil.getAndroidId(this)
        );
        service.post("https://api.example/index.php/appapi/tracking", params, new VolleyService.Callback() {
            @Override
            public void onSuccess(String result) {
                startMainActivity();
            }

            @Override
            public void onError(String error) {
                startMainActivity();
            }
        });
        startMainActivity();
    }

    /**
     * 重试加载开屏广告
     */
    private void handleAdRetry(String message) {
        // retryCount counts retries already made; once it reaches MAX_RETRY_COUNT, the next
        // failure opens the main screen.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++;
            Log.d("SplashActivity", "广告加载失败或超时，重试第 " + retryCount + " 次");
            loadSplashAd();
        } else {
            Log.e("SplashActivity", "广告加载失败或超时达到最大次数，跳转主页面");
            startMainActivity();
        }
    }

    /**
     * 初始化 SDK 并在成功后加载广告
     */
    private void initSdkAndLoadAd() {
        // init must run before start. The ad loads only from start's success callback, and a start
        // failure or any exception here opens the main screen instead.
        try {
            // A later launch in the same process goes straight to loading without starting the SDK
            // again.
            if (isSdkInitialized) {
                Log.d("SplashActivity", "SDK already initialized, loading ad...");
                loadSplashAd(); // 如果 SDK 已初始化则直接加载广告
                return;
            }

            // 使用完整的配置初始化SDK
            TTAdSdk.init(SplashActivity.this, new TTAdConfig.Builder()
                    .appId(mAppId)
                    .useMediation(true)
                    .debug(false)
                    .supportMultiProcess(true)
                    .build());

            // 启动 SDK
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    isSdkInitialized = true;
                    Log.i("SplashActivity", "SDK 启动成功");
                    loadSplashAd();
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("SplashActivity", "SDK 启动失败：code = " + code + " msg = " + msg);
                    // 如果初始化失败，跳转主页面
                    startMainActivity();
                }
            });
        } catch (Exception e) {
            Log.e("SplashActivity", "初始化 SDK 异常：" + e.getMessage());
            // 发生异常时也要跳转主页面
            startMainActivity();
        }
    }

    /**
     * Calls start again without init and counts each attempt. Each failure recurses until
     * initRetryCount reaches MAX_INIT_RETRY_COUNT, and the main screen opens after that.
     */
    private void retrySdkInitialization() {
        if (initRetryCount < MAX_INIT_RETRY_COUNT) {
            initRetryCount++;
            Log.i("SplashActivity", "SDK 初始化失败，正在重试第 " + initRetryCount + " 次");
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    isSdkInitialized = true;
                    Log.i("SplashActivity", "SDK 启动成功");
                    loadSplashAd();
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("SplashActivity", "SDK 启动失败：code = " + code + " msg = " + msg);
                    retrySdkInitialization();
                }
            });
        } else {
            Log.e("SplashActivity", "SDK 初始化失败，达到最大重试次数");
            // 达到最大重试次数后跳转主页面
            startMainActivity();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        try {
            // A fresh loader for each attempt, bound to this activity.
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

            // 创建自定义MediationSplashRequestInfo
            MediationSplashRequestInfo csjSplashRequestInfo = new MediationSplashRequestInfo("pangle", "890660553", mAppId, "") {
            };

            // 创建加载参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mSplashMediaId)
                    .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                    .setMediationAdSlot(
                            new MediationAdSlot.Builder()
                                    .setMediationSplashRequestInfo(csjSplashRequestInfo)
                                    .build()
                    )
                    .build();

            // Fallback path: the task runs on the timer thread, so it posts startMainActivity to
            // the UI thread.
            TimerTask timerTask =
                    new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(
                                    () -> {
                                        startMainActivity();
                                    });
                        }
                    };
            // Scheduled before the load starts, so 5500 ms after this point the main screen opens
            // unless render success has cancelled the timer; the load itself gets the 3500 ms
            // timeout passed below.
            loadADTimer.schedule(timerTask, 5500);

            // 加载开屏广告
            ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd ad) {
                    Log.d("SplashActivity", "开屏广告加载成功");
                }

                @Override
                public void onSplashLoadFail(CSJAdError error) {
                    Log.d("SplashActivity", "开屏广告加载失败：code = " + error.getCode() + ", message = " + error.getMsg());
                    startMainActivity();
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd ad) {
                    Log.d("SplashActivity", "开屏广告渲染成功");
                    // Stops the 5.5-second fallback so it cannot cut off the ad now being shown.
                    loadADTimer.cancel();
                    showSplashAd(ad);
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                    Log.d("SplashActivity", "开屏广告渲染失败：code = " + error.getCode() + ", message = " + error.getMsg());
                    startMainActivity();
                }
            }, 3500); // 超时时间
        } catch (Exception e) {
            startMainActivity();
        }
    }

    /**
     * 展示开屏广告
     */
    private void showSplashAd(CSJSplashAd ad) {
        // The view is added on the UI thread, while the listener is set on the calling thread; any
        // exception falls back to the main screen.
        try {
            // 确保在 UI 线程中执行 UI 操作
            runOnUiThread(() -> {
                // If either the container or the ad is missing, the ad is skipped and the main
                // screen opens.
                if (splashContainer == null || ad == null) {
                    Log.e("SplashActivity", "splashContainer is null or Activity is finishing");
                    startMainActivity();
                    return;
                }

                try {
                    // 移除之前的视图，防止重复添加
                    splashContainer.removeAllViews();
                    View splashView = ad.getSplashView();
                    if (splashView == null) {
                        Log.e("SplashActivity", "Splash view is null");
                        startMainActivity();
                        return;
                    }
                    splashContainer.addView(splashView);
                } catch (Exception e) {
                    Log.e("SplashActivity", "Error displaying splash ad: " + e.getMessage());
                    startMainActivity();
                }
            });

            // 设置广告监听器
            ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    Log.d("SplashActivity", "开屏广告展示");
                }

                @Override
                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    Log.d("SplashActivity", "开屏广告点击");
                }

                @Override
                public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                    // Any close type continues to the main screen, which is the normal end of a
                    // shown ad.
                    try {
                        Log.d("SplashActivity", "开屏广告关闭");
                        startMainActivity();
                    } catch (Exception e) {
                        Log.e("SplashActivity", "Error closing splash ad: " + e.getMessage());
                        startMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            startMainActivity();
        }
    }

    /**
     * 启动主页面，并确保只调用一次
     */
    private synchronized void startMainActivity() {
        // Several callbacks and the timer can all reach this method. The synchronized
        // check-and-set lets only the first caller start MainActivity with a fade transition and
        // finish this activity.
        if (mainActivityStarted) {
            return;
        }
        mainActivityStarted = true;
        startActivity(new Intent(SplashActivity.this, MainActivity.class), ActivityOptions.makeCustomAnimation(
                this,
                android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops any pending fallback task and empties the ad container.
        super.onDestroy();
        // 取消定时器
        loadADTimer.cancel();

        // 清除广告容器
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
    }
}
