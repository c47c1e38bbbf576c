/*
 * Registers CustomView with React Native as "CustomView" and maps the text, width, height and
 * borderRadius props onto it.
 */
package com.evlaria.ad;

import android.view.ViewGroup;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;

public class CustomViewManager extends SimpleViewManager<ReactViewGroup> {

    public static final String REACT_CLASS = "CustomView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new CustomView(reactContext);
    }

    @ReactProp(name = "text")
    public void setText(CustomView view, String text) {
        view.setText(text);  // 设置TextView的文本
    }

    @ReactProp(name = "width")
    public void setWidth(ReactViewGroup view, float width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet gets wrap-content params, so setting one dimension
        // leaves the other wrapping its content.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The float is truncated and used as raw layout pixels, e.g. 120.7 becomes 120.
        params.width = (int) width;
        view.setLayoutParams(params);
    }

    @ReactProp(name = "height")
    public void setHeight(ReactViewGroup view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Truncated the same way as width, e.g. 48.9 becomes 48.
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    @Override
    @ReactProp(name = "borderRadius")
    public void setBorderRadius(ReactViewGroup view, float borderRadius) {
        // Delegates to ReactViewGroup's own border-radius handling.
        view.setBorderRadius(borderRadius);
    }
}
