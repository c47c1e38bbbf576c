/*
 * Activity that loads a full-screen video ad for the codeId in its launch intent as soon as it is
 * created, and shows it once the video is cached. It finishes itself on a load error, when the ad
 * closes, or when there is no ad to show. Listeners are built before the load starts, so the load
 * callbacks can use them. onDestroy releases the ad through its mediation manager.
 */
package com.evlaria.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class MediationInterstitialFullActivity extends Activity {
    /**
     * Read from the launch intent's codeId extra; null when the extra is absent.
     */
    private String mMediaId;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadInterstitialFullAd, which builds the slot from it.
        mMediaId = getIntent().getStringExtra("codeId");

        // 初始化监听器
        initListeners();

        // 自动加载并显示全屏视频广告
        loadInterstitialFullAd();
    }

    /**
     * Muted at zero volume, with bid notification enabled in the mediation slot.
     */
    private AdSlot buildFullAdSlot() {
        return new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1)  // 设置广告方向为垂直
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0f)
                                .setBidNotify(true)        // 开启 bidding 结果通知
                                .build()
                )
                .build();
    }

    private void loadInterstitialFullAd() {
        // 创建广告位
        AdSlot adSlot = buildFullAdSlot();
        // The ad loader is created with this Activity as its context.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Asynchronous; the result arrives in mFullScreenVideoListener, which initListeners must
        // already have set.
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    private void initListeners() {
        // 广告加载监听器
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("TMe_Demo", "InterstitialFull onError code = " + code + " msg = " + message);
                // On a load error the Activity closes without showing anything.
                finish();  // 错误时关闭 Activity
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("TMe_Demo", "InterstitialFull onFullScreenVideoLoaded");
                // Stored but not shown; showing waits for the cached callback.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                // The argument-free cached callback only logs and does not show.
                Log.d("TMe_Demo", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("TMe_Demo", "InterstitialFull onFullScreenVideoCached");
                // 缓存完成后自动展示广告
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd();  // 自动显示广告
            }
        };

        // 广告交互监听器
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("TMe_Demo", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("TMe_Demo", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("TMe_Demo", "InterstitialFull onAdClose");
                finish();  // 广告关闭时关闭 Activity
            }

            @Override
            public void onVideoComplete() {
                Log.d("TMe_Demo", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("TMe_Demo", "InterstitialFull onSkippedVideo");
            }
        };
    }

    private void showInterstitialFullAd() {
        if (mTTFullScreenVideoAd == null) {
            Log.d("TMe_Demo", "请先加载广告或等待广告加载完毕后再调用 show 方法");
            finish();  // No video ad to show, close the activity
            return;
        }
        // The interaction listener is attached before showing, so closing the ad finishes this
        // Activity.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the ad and its mediation manager are checked, so destroying before any ad loaded
        // does nothing.
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }
}
