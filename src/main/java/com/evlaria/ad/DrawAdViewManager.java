/*
 * Registers DrawAdView with React Native as "DrawAdView", loads an ad whenever its codeId prop is
 * set, and releases the ad when the view is dropped.
 */
package com.evlaria.ad;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class DrawAdViewManager extends SimpleViewManager<DrawAdView> {

    public static final String REACT_CLASS = "DrawAdView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected DrawAdView createViewInstance(ThemedReactContext reactContext) {
        return new DrawAdView(reactContext);
    }

    @ReactProp(name = "codeId")
    public void setCodeId(DrawAdView view, String codeId) {
        // Each prop update triggers a fresh load in the view.
        view.setCodeId(codeId); // 传递 codeId 给视图
    }

    @Override
    public void onDropViewInstance(DrawAdView view) {
        super.onDropViewInstance(view);
        // The unmounted view's ad is released.
        view.destroyAd();
    }
}
