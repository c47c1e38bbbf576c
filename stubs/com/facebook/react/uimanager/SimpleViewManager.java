// Stand-in for React Native (host program, see README): a view manager with the base view props.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
    @ReactProp(name = "borderRadius")
    public void setBorderRadius(T view, float borderRadius) {
        // The host draws the base view props; a manager overrides this to draw it itself.
    }
}
