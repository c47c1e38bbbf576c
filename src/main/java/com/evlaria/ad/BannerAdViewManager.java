/*
 * Registers BannerAdView with React Native as "BannerAdView", turns its adConfig prop into a
 * banner load and releases the ad when the view is dropped.
 */
package com.evlaria.ad;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class BannerAdViewManager extends SimpleViewManager<BannerAdView> {

    public static final String REACT_CLASS = "BannerAdView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected BannerAdView createViewInstance(ThemedReactContext reactContext) {
        return new BannerAdView(reactContext);
    }

    @ReactProp(name = "adConfig")
    public void setAdConfig(BannerAdView bannerAdView, ReadableMap adConfig) {
        if (adConfig != null) {
            String codeId = adConfig.hasKey("codeId") ? adConfig.getString("codeId") : null;
            // Sizes are in dp and default to 300 by 150 when adWidth or adHeight is absent.
            int width = adConfig.hasKey("adWidth") ? adConfig.getInt("adWidth") : 300;
            int height = adConfig.hasKey("adHeight") ? adConfig.getInt("adHeight") : 150;

            // Without a codeId nothing loads, so a config that only changes the size starts no new
            // load.
            if (codeId != null) {
                bannerAdView.setCodeId(codeId,width,height);
            }
        }
    }

    @Override
    public void onDropViewInstance(BannerAdView view) {
        super.onDropViewInstance(view);
        // The unmounted view's ad is released.
        view.destroyAd();
    }
}
