/*
 * Serves as the launch screen: it checks the app's signing certificate, shows a splash ad, then
 * moves on to MainActivity. onCreate reads the app id, picks one of three splash media ids at
 * random, and compares the SHA1 fingerprints from AppSignatureUtil against a fixed suffix. On a
 * mismatch it posts a tracking request through VolleyService and opens MainActivity with no ad;
 * otherwise initSdkAndLoadAd runs the YunTu splash in loadYuntuSplashAd. A second path, reached
 * after retrySdkInitialization starts TTAdSdk, loads a mediated splash in loadSplashAd with a
 * Timer fallback and hands the rendered ad to showSplashAd. Load failures, ad closes and the
 * timeout all end in startMainActivity, which starts MainActivity with a fade and finishes this
 * screen.
 */
package com.evlaria.yuntu;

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
import com.zhkg.yuntu.YunTuSplash;
import com.zhkg.yuntu.domain.YunTuError;
import com.zhkg.yuntu.listener.YunTuSdkSplashListener;
import com.zhkg.yuntu.req.SplashYunTuRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class YuntuSplashActivity extends Activity {
    private boolean isTestAD = false;
    private String mAppId;
    private String mSplashMediaId;
    private FrameLayout splashContainer;
    private VolleyService service;
    private static final int MAX_RETRY_COUNT = 2;
    private int retryCount = 0;
    /**
     * Counts TTAdSdk.start attempts made by retrySdkInitialization, capped by
     * MAX_INIT_RETRY_COUNT.
     */
    private int initRetryCount = 0;
    private static final int MAX_INIT_RETRY_COUNT = 2;
    /**
     * Static and starts as true, so initSdkAndLoadAd goes straight to the YunTu splash;
     * retrySdkInitialization also sets it to true after a successful start.
     */
    private static boolean isSdkInitialized = true;
    /**
     * One Timer per Activity instance; a java.util.Timer cannot schedule again after cancel(), so
     * loadSplashAd can arm the timeout only once per instance.
     */
    private final Timer loadADTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashContainer = findViewById(R.id.splash_container);

        // CommonUtil.getRandomElement picks one of these resource ids, and loadSplashAd uses the
        // resolved string as the AdSlot code id.
        Integer[] splashMediaIdList = {R.string.new_splash_media_id1,
                R.string.new_splash_media_id2, R.string.new_splash_media_id3};
        mAppId = getResources().getString(R.string.ad_app_id);
        mSplashMediaId = getResources().getString(CommonUtil.getRandomElement(splashMediaIdList));

        try {
            // 获取签名 SHA1 列表
            List<String> sha1List = AppSignatureUtil.getAppSignatureSHA1(YuntuSplashActivity.this);

            // 列表为空时视为校验通过
            if (!sha1List.isEmpty()) {
                boolean success = false;
                for (String sha1 : sha1List) {
                    // A fingerprint passes if it ends with the fixed suffix, and one match among
                    // several signers is enough.
                    if (sha1 != null && sha1.endsWith("40:E1:FE:6B")) {
                        success = true;
                        break;
                    }
                }

                if (!success) {
                    // 签名校验失败，处理埋点逻辑
                    handleTracking();
                    return; // 不再继续初始化
                }
            }
        } catch (Exception e) {
            // 异常情况下继续初始化
        }

        // Reached when the list is empty, when a fingerprint matched, or when the check threw.
        initSdkAndLoadAd();
    }

    /**
     * Confirm moves on to MainActivity; cancel only dismisses the dialog and leaves the user on
     * this screen.
     */
    private void showExceptionDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", (dialog, which) -> {
            startMainActivity();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            // 用户点击取消，不做任何操作
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void handleTracking() {
        service = VolleyService.getInstance(YuntuSplashActivity.this);
        Map<String, String> params = new HashMap<>();
        // The single form parameter joins a fixed marker with the current date and the device's
        // Android ID, separated by commas.
        params.put("key", "cracked.user," + "cracked.user." + CommonUtil.getCurrentDate() + ",cracked.user." + CommonUtil.getAndroidId(YuntuSplashActivity.this));
        String url = "https://video.example/index.php/appapi/tracking";
        service.post(url, params, new VolleyService.Callback() {
            @Override
            public void onSuccess(String response) {
                startMainActivity();
            }

            @Override
            public void onError(String error) {
                startMainActivity();
            }
        });
        // Called right away without waiting for the response, so the network cannot hold the user
        // on this screen; the success and error callbacks call it again when the post finishes.
        startMainActivity();
    }

    private void initSdkAndLoadAd() {
        try {
            // Any exception from the YunTu setup is caught below and sends the user on to
            // MainActivity.
            if (isSdkInitialized) {
                // SDK 已经初始化，直接加载广告
                Log.d("SplashActivity", "SDK already initialized, loading ad...");
                loadYuntuSplashAd();
            }
        } catch (Exception e) {
            Log.e("SplashActivity", "初始化 SDK 异常：" + e.getMessage());
            startMainActivity();
        }
    }

    private void retrySdkInitialization() {
        // With a cap of 2, at most two starts are made: the first call raises the count 0→1 and
        // starts; a failure raises it 1→2 and starts again; a second failure finds 2<2 false and
        // goes to MainActivity.
        if (initRetryCount < MAX_INIT_RETRY_COUNT) {
            initRetryCount++;
            Log.i("SplashActivity", "SDK 初始化失败，正在重试第 " + initRetryCount + " 次");
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    isSdkInitialized = true;
                    Log.i("SplashActivity", "SDK 启动成功");
                    // Called only after a successful start, because loadSplashAd needs
                    // TTAdSdk.getAdManager.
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
            startMainActivity();
        }
    }

    private void loadYuntuSplashAd() {
        SplashYunTuRequest request = new SplashYunTuRequest("YOUR_YUNTU_SPLASH_ID", null, null);
        request.setDisableAutoHideAd(true);
        YunTuSdkSplashListener splashListener = new YunTuSdkSplashListener() {
            @Override
            public void onSplashAdSuccessPresent() {
                Log.d("SplashActivity", "开屏广告成功展示");
            }

            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                Log.d("SplashActivity", "开屏广告加载成功");
            }

            @Override
            public void onSplashAdFailToLoad(YunTuError yunTuError, String s) {
                Log.d("SplashActivity", "开屏广告加载失败" + yunTuError.toString());
                // A load failure skips the ad and goes straight to MainActivity.
                startMainActivity();
            }

            @Override
            public void onSplashClosed() {
                Log.d("SplashActivity", "开屏广告关闭");
                // Closing the ad is the normal way off this screen on the YunTu path.
                startMainActivity();
            }

            @Override
            public void onSplashAdClicked() {

            }
        };
        YunTuSplash yunTuSplash = new YunTuSplash(this, request, splashListener);
        // loadAndShow places the ad into splashContainer, which onCreate found in activity_splash.
        yunTuSplash.loadAndShow(splashContainer);
    }

    private void loadSplashAd() {
        try {
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
            MediationSplashRequestInfo ttSplashInfo = new MediationSplashRequestInfo("pangle",
                    "YOUR_PANGLE_SPLASH_ID", mAppId, "") {
            };
            // Asks for an image the size of the full screen in pixels, so the splash can fill the
            // display.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mSplashMediaId)
                    .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                    .setMediationAdSlot(new MediationAdSlot.Builder().setMediationSplashRequestInfo(ttSplashInfo).build())
                    .build();
            // Fallback if no render success arrives in time; Timer tasks run on the Timer's own
            // thread, so the Activity switch is posted to the UI thread.
            TimerTask timerLoadAdError = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        startMainActivity();
                    });
                }
            };

            // 5500 ms leaves 2000 ms beyond the 3500 ms timeout passed to loadSplashAd below, so
            // this fires only if no SDK callback has cancelled it by then.
            loadADTimer.schedule(timerLoadAdError, 5500);
            ttAdNative.loadSplashAd(
                    adSlot, new TTAdNative.CSJSplashAdListener() {
                        @Override
                        public void onSplashLoadSuccess(
                                CSJSplashAd bidSplashAd) {
                            Log.d("SplashActivity", "开屏广告加载成功");
                        }

                        @Override
                        public void onSplashLoadFail(CSJAdError error) {
                            Log.d("SplashActivity", "开屏广告加载失败：code = " + error.getCode() + ", message = " + error.getMsg());
                            startMainActivity();
                        }

                        @Override
                        public void onSplashRenderSuccess(
                                CSJSplashAd bidSplashAd) {
                            Log.d("SplashActivity", "开屏广告渲染成功");
                            // Cancelling here keeps the fallback from leaving the screen while the
                            // ad is on display.
                            loadADTimer.cancel();
                            showSplashAd(bidSplashAd);
                        }

                        @Override
                        public void onSplashRenderFail(
                                CSJSplashAd ttSplashAd,
                                CSJAdError error) {
                            Log.d("SplashActivity", "开屏广告渲染失败：code = " + error.getCode() + ", message = " + error.getMsg());
                            startMainActivity();
                        }
                    },
                    3500);
        } catch (Exception e) {
            startMainActivity();
        }
    }

    private void showSplashAd(CSJSplashAd bidSplashAd) {
        // 确保 splashContainer 和广告都不为 null
        try {
            runOnUiThread(() -> {
                // If the container or the ad is null, nothing can be attached, so the user goes
                // straight to MainActivity.
                if (splashContainer != null && bidSplashAd != null) {
                    try {
                        // Clears any earlier views so the container holds only this splash view.
                        splashContainer.removeAllViews();
                        View splashView = bidSplashAd.getSplashView();
                        // Without a view there is nothing to show, so the user moves on instead of
                        // seeing an empty container.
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
                } else {
                    Log.e("SplashActivity", "splashContainer is null or Activity is finishing");
                    startMainActivity();
                }
            });

            // Registered outside the UI-thread post, so it is set on whichever thread delivered
            // onSplashRenderSuccess; closing the ad, whatever the closeType, leads to
            // MainActivity.
            bidSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    Log.d("SplashActivity", "开屏广告展示");
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                    Log.d("SplashActivity", "开屏广告点击");
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int closeType) {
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
     * synchronized makes callers from the Timer post, the SDK callbacks and the Volley callbacks
     * run one at a time; each call builds a new Intent and calls finish().
     */
    private synchronized void startMainActivity() {
        Intent intent = new Intent(YuntuSplashActivity.this, MainActivity.class);
        // fade_in applies to the entering MainActivity and fade_out to this screen as it leaves.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(YuntuSplashActivity.this, android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = options.toBundle();
        startActivity(intent, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending fallback so it cannot fire after the Activity is gone; removing the
        // container's views releases the attached ad view.
        loadADTimer.cancel();
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
    }
}
