// Stand-in for React Native (host program, see README): makes the native view of a JS component.
// createView is the host's part: it makes the view for a react tag and registers it so the
// UIManager resolves that tag. The host calls onDropViewInstance when JS unmounts the view.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        reactContext.registerView(reactTag, view);
        return view;
    }

    public void onDropViewInstance(T view) {
    }
}
