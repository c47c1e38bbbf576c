/*
 * Loads one muted draw-feed ad for a slot id and shows it full-width inside a FrameLayout. The
 * TTAdNative is created once at construction from the Activity found by unwrapping the context.
 * setCodeId starts a load; the load listener destroys the previous ad, keeps the first result and
 * renders it. The render listener adds the ad's view only if that ad is still the current one.
 */
package com.evlaria.ad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.evlaria.utils.UIUtils;

import java.util.List;

public class DrawAdView extends FrameLayout {
    /**
     * Set in init only when an Activity is found in the context chain; loadDrawAd uses it for
     * every load.
     */
    private TTAdNative mTTAdNative;
    private TTDrawFeedAd mTTDrawFeedAd;
    /**
     * Slot id read by loadDrawAd; setCodeId sets it before each load.
     */
    private String mCodeId;

    public DrawAdView(Context context) {
        super(context);
        init(context);
    }

    public DrawAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Activity activity = getActivityFromContext(context);
        if (activity != null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        }

        // Call UIUtils method to set up the layout hack for height
        UIUtils.setupLayoutHack(this);
    }

    /**
     * Each call starts a new load with the stored id; a successful result replaces the current ad.
     */
    public void setCodeId(String codeId) {
        this.mCodeId = codeId;
        // 这里可以直接加载广告
        loadDrawAd(getContext());
    }

    private void loadDrawAd(Context context) {
        // Requests one ad with deep links allowed, muted through the mediation slot, sized to the
        // screen width in pixels by 340 dp converted with UIUtils.dp2px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(true)
                                .build()
                )
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(context), UIUtils.dp2px(context, 340))
                .build();

        // Asynchronous: the ad arrives in onDrawFeedAdLoad after this method returns.
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("TMe_Demo", "Draw ad load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // A null or empty list only logs, leaving any current ad shown.
                if (list != null && list.size() > 0) {
                    Log.d("TMe_Demo", "Draw ad load success");
                    // Only the first ad is used, even if the list holds more. The ad it replaces is
                    // released first.
                    destroyAd();
                    mTTDrawFeedAd = list.get(0);
                    showDrawAd();
                } else {
                    Log.d("TMe_Demo", "Draw ad load success, but list is null");
                }
            }
        });
    }

    private void showDrawAd() {
        if (mTTDrawFeedAd == null) {
            Log.i("TMe_Demo", "请先加载广告或等待广告加载完毕后再调用 show 方法");
            return;
        }
        // Captured so the render callback can tell whether this ad is still the current one.
        final TTDrawFeedAd ad = mTTDrawFeedAd;
        mTTDrawFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("TMe_Demo", "Draw ad render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("TMe_Demo", "Draw ad clicked");
            }

            @Override
            public void onAdShow() {
                Log.d("TMe_Demo", "Draw ad showed");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean mediationRender) {
                Log.d("TMe_Demo", "Draw ad render success");
                // A later load may have replaced this ad since render started: then its view is
                // not added, and the current ad adds its own once rendered.
                if (mTTDrawFeedAd == ad) {
                    Log.d("TMe_Demo", "开始渲染选择的广告");
                    View adView = ad.getAdView();
                    removeAllViews(); // Clear any existing views
                    addView(adView); // Add the ad view to the FrameLayout
                }
            }
        });
        // Rendering drives the listener above; the ad's view is attached only in onRenderSuccess.
        mTTDrawFeedAd.render();
    }

    /**
     * Does nothing before an ad has loaded.
     */
    public void destroyAd() {
        // Called before a new ad is stored and when the manager drops the view.
        if (mTTDrawFeedAd != null) {
            mTTDrawFeedAd.destroy();
        }
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found; returns null
     * when the chain ends in any other kind of context.
     */
    private Activity getActivityFromContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
