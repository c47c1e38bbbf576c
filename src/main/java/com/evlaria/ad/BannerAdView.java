/*
 * Shows one banner express ad from the ad SDK inside a FrameLayout that React Native mounts.
 * setCodeId stores the slot id and starts an asynchronous load sized in dp. The load listener
 * keeps the first returned ad and destroys the one it replaces. It then wires the interaction and
 * dislike listeners, puts the ad's view into the layout and renders it. The three listeners are
 * built once at construction and reused by every load.
 */
package com.evlaria.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evlaria.utils.UIUtils;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class BannerAdView extends FrameLayout {
    /**
     * Slot id read by buildBannerAdslot when the slot is built; setCodeId assigns it before
     * loading, so each load uses the newest id.
     */
    private String mMediaId;
    /**
     * Ad whose view is currently attached; replaced on each non-empty load result after destroyAd
     * releases the previous one.
     */
    private TTNativeExpressAd mBannerAd;

    /**
     * Created once by initListeners and passed to every loadBannerAd call, so it must exist before
     * setCodeId runs; each constructor ensures this through init.
     */
    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    public BannerAdView(Context context) {
        super(context);
        init(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 初始化监听器
        initListeners();
    }

    /**
     * width and height are in dp and reach the slot's image size through UIUtils.dp2px. Each call
     * starts a new load; a successful result replaces whatever is shown, and a failed one leaves
     * the old banner in place.
     */
    public void setCodeId(String codeId,int width,int height) {
        this.mMediaId = codeId;
        // 这里可以直接加载广告
        loadBannerAd(getContext(),width,height);
    }

    // 创建 Banner 广告的广告位
    private AdSlot buildBannerAdslot(Context context,int width,int height) {
        return new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setImageAcceptedSize(
                        UIUtils.dp2px(context, width),
                        UIUtils.dp2px(context, height)
                )
                .build();
    }

    // 加载 Banner 广告
    private void loadBannerAd(Context context,int width,int height) {
        AdSlot bannerAdslot = buildBannerAdslot(context,width,height);
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Returns before the ad arrives; the result comes back through mBannerListener.
        ttAdNative.loadBannerExpressAd(bannerAdslot, mBannerListener);
        // 解决显示不全的问题
        UIUtils.setupLayoutHack(this);
    }

    /**
     * 显示横幅广告
     *
     * @param context 上下文
     */
    private void showBannerView(Context context, TTNativeExpressAd bannerAd) {
        if (bannerAd == null) {
            return;
        }
        Log.d("TMe_Demo", "哈哈哈哈 1");
        bannerAd.setExpressInteractionListener(mBannerInteractionListener);
        // The dislike dialog opens on the screen that shows the banner.
        Activity activity = getContext() instanceof ReactContext ? ((ReactContext) getContext()).getCurrentActivity() : null;
        // The dislike callback is attached only when the view's context is a ReactContext with a
        // current Activity; otherwise no dislike callback is set on this ad.
        if (activity != null) bannerAd.setDislikeCallback(activity, mDislikeCallback);
        Log.d("TMe_Demo", "哈哈哈哈 1.1");
        Log.d("TMe_Demo", "哈哈哈哈 2");
        // When the ad has no view, nothing is added but render is still called.
        View expressAdView = bannerAd.getExpressAdView();
        if (expressAdView != null) {
            Log.d("TMe_Demo", "哈哈哈哈 3");
            // 将广告视图添加到此 FrameLayout
            removeAllViews(); // 清除现有视图
            addView(expressAdView);
        }
        // An express ad draws its view only once rendered.
        bannerAd.render();
        Log.d("TMe_Demo", "哈哈哈哈 4");
    }

    // 初始化监听器，在此处拿到广告对象
    private void initListeners() {
        // 广告加载监听器
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only logged, so a banner already on screen is kept.
                Log.d("TMe_Demo", "Banner load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list changes nothing, so the current ad stays shown.
                if (ads != null && ads.size() > 0) {
                    Log.d("TMe_Demo", "Banner load success");
                    // Only the first ad is used. The ad it replaces is released first.
                    destroyAd();
                    mBannerAd = ads.get(0);
                    showBannerView(getContext(), mBannerAd);  // 调用渲染 banner 视图的方法
                } else {
                    Log.d("TMe_Demo", "Banner load success, but list is null");
                }
            }
        };

        // 广告交互监听器
        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("TMe_Demo", "Banner ad clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("TMe_Demo", "Banner ad showed");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("TMe_Demo", "Banner ad render fail: errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("TMe_Demo", "Banner ad render success");
            }
        };

        // 广告关闭弹窗的监听器
        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.d("TMe_Demo", "Banner ad closed");
                // The ad is not destroyed here; the empty layout can be filled again by a later
                // setCodeId, and destroyAd still releases the ad on unmount.
                removeAllViews(); // 移除视图，而不是移除自身
            }

            @Override
            public void onCancel() {}

            @Override
            public void onShow() {}
        };
    }

    /**
     * Releases the current ad, if any; with nothing loaded it does nothing.
     */
    public void destroyAd() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }
}
