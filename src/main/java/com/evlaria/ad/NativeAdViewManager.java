/*
 * Exposes NativeAdView to React Native under the name NativeAdView and creates one per mounted
 * component. It forwards the codeId prop, so each prop change starts a new ad load, and it
 * destroys the view's ad when the view is dropped.
 */
package com.evlaria.ad;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class NativeAdViewManager extends SimpleViewManager<NativeAdView> {

   public static final String REACT_CLASS = "NativeAdView";

   @Override
   public String getName() {
      return REACT_CLASS;
   }

   @Override
   protected NativeAdView createViewInstance(ThemedReactContext reactContext) {
      return new NativeAdView(reactContext);
   }

   @ReactProp(name = "codeId")
   public void setCodeId(NativeAdView adView, String codeId) {
      adView.setCodeId(codeId);
   }

   @Override
   public void onDropViewInstance(NativeAdView view) {
      super.onDropViewInstance(view);
      // The unmounted view's ad is released.
      view.destroyAd();
   }
}
