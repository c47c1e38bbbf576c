/*
 * Hosts one native express ad inside a FrameLayout. Construction finds the hosting Activity behind
 * the context and creates the ad loader from it. Setting a code id requests a single ad, renders
 * it, and on render success makes its view the only child. Load and render callbacks share the
 * field holding the current ad: a new load destroys the previous ad before storing its own, and a
 * render result is applied only if its ad is still the stored one.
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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evlaria.utils.UIUtils;

import java.util.List;

public class NativeAdView extends FrameLayout {

   /**
    * Created in init only when an Activity is found in the context chain; otherwise it stays null.
    */
   private TTAdNative mTTAdNative;
   private String mCodeId;
   /**
    * The most recently loaded ad, replaced on each non-empty load result and compared against in
    * the render callback.
    */
   private TTNativeExpressAd mTTNativeExpressAd;

   public NativeAdView(Context context) {
      super(context);
      init(context);
   }

   public NativeAdView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }

   public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(context);
   }

   /**
    * Every constructor ends here, so each instance tries to build its loader from the Activity
    * behind the given context.
    */
   private void init(Context context) {
      Activity activity = getActivityFromContext(context);
      if (activity != null) {
         mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);  // 使用 Activity
      }
      UIUtils.setupLayoutHack(this);
   }

   /**
    * Each call starts a new load, even when the same id is set again.
    */
   public void setCodeId(String codeId) {
      mCodeId = codeId;
      loadNativeAd(getContext());
   }

   private void loadNativeAd(Context context) {
      // Asks for exactly one ad; the accepted image size is the screen width in pixels by 380 dp
      // as converted by UIUtils.dp2px.
      AdSlot adSlot = new AdSlot.Builder()
              .setCodeId(mCodeId)
              .setSupportDeepLink(true)
              .setAdCount(1)
              .setImageAcceptedSize(UIUtils.getScreenWidthInPx(context), UIUtils.dp2px(context, 380.0F))  // 传递 Context
              .build();

      mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
         @Override
         public void onError(int code, String message) {
            Log.d("TMe_Demo", "Native express ad load fail, errCode: " + code + ", errMsg: " + message);
         }

         @Override
         public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result is only logged, and any ad already shown stays in place.
            if (ads == null || ads.size() <= 0) {
               Log.d("TMe_Demo", "Native express ad load success, but list is null");
               return;
            }
            Log.d("TMe_Demo", "Native express ad load success");
            // The ad it replaces is released first.
            destroyAd();
            mTTNativeExpressAd = ads.get(0);
            showNativeAd();
         }
      });
   }

   private void showNativeAd() {
      if (mTTNativeExpressAd == null) {
         Log.i("TMe_Demo", "请先加载广告或等待广告加载完毕后再调用 show 方法");
         return;
      }
      // Captured so the render callback can tell whether this ad is still current when rendering
      // finishes.
      final TTNativeExpressAd ad = mTTNativeExpressAd;
      mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
         @Override
         public void onAdClicked(View view, int type) {
            Log.d("TMe_Demo", "Native express ad clicked");
         }

         @Override
         public void onAdShow(View view, int type) {
            Log.d("TMe_Demo", "Native express ad showed");
         }

         @Override
         public void onRenderFail(View view, String msg, int code) {
            Log.d("TMe_Demo", "Native express ad render fail, errCode: " + code + ", errMsg: " + msg);
         }

         @Override
         public void onRenderSuccess(View view, float width, float height) {
            Log.d("TMe_Demo", "Native express ad render success");
            // An ad that a later load replaced while it rendered adds nothing.
            if (mTTNativeExpressAd == ad) {
               Log.d("TMe_Demo", "开始渲染选择的广告");
               View adView = ad.getExpressAdView();
               // Clearing first keeps a single ad view as the child; it fills the width and takes
               // its own height.
               removeAllViews();
               adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
               addView(adView);
            }
         }
      });
      // Render results arrive through the listener set above, so that listener must be in place
      // before this call.
      mTTNativeExpressAd.render();
   }

   /**
    * Releases the current ad if there is one; called before each replacement and by the view
    * manager when the view is dropped.
    */
   public void destroyAd() {
      if (mTTNativeExpressAd != null) {
         mTTNativeExpressAd.destroy();
      }
   }

   /**
    * Unwraps ContextWrapper layers recursively until an Activity appears, returning null when the
    * chain holds none, for example an application context.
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
