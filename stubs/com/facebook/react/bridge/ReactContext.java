// Stand-in for React Native (host program, see README): the context of one React instance. It
// holds the registered modules and view managers by name, resolves react tags to views, knows the
// current activity, and hands every device event to the JS side: logged and kept in a list.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final Map<String, ViewManager<?, ?>> mViewManagers = new LinkedHashMap<>();
    private final Map<Integer, View> mViews = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Object[]> mEmittedEvents = Collections.synchronizedList(new ArrayList<>());
    private final DeviceEventManagerModule.RCTDeviceEventEmitter mEmitter = (eventName, data) -> {
        Log.i("ReactNativeJS", "event " + eventName + " " + data);
        mEmittedEvents.add(new Object[]{eventName, data});
    };
    private volatile Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** The host context: the application's for the React instance, this one's for a themed one. */
    protected ReactContext host() {
        return this;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        return jsInterface.cast(host().mEmitter);
    }

    /** The events handed to JS, oldest first: {name, data}. */
    public List<Object[]> getEmittedEvents() {
        synchronized (host().mEmittedEvents) {
            return new ArrayList<>(host().mEmittedEvents);
        }
    }

    public Activity getCurrentActivity() {
        return host().mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        host().mCurrentActivity = activity;
    }

    public void registerNativeModule(NativeModule module) {
        if (host().mModules.put(module.getName(), module) != null) {
            throw new IllegalStateException("Native module " + module.getName() + " tried to override an earlier one");
        }
    }

    public void registerViewManager(ViewManager<?, ?> viewManager) {
        if (host().mViewManagers.put(viewManager.getName(), viewManager) != null) {
            throw new IllegalStateException("View manager " + viewManager.getName() + " tried to override an earlier one");
        }
    }

    public Map<String, NativeModule> getNativeModules() {
        return Collections.unmodifiableMap(host().mModules);
    }

    public Map<String, ViewManager<?, ?>> getViewManagers() {
        return Collections.unmodifiableMap(host().mViewManagers);
    }

    public void registerView(int reactTag, View view) {
        host().mViews.put(reactTag, view);
    }

    public UIManager getUIManager() {
        return host().mViews::get;
    }
}
