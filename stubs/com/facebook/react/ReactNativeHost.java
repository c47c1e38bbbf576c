// Stand-in for React Native (host program, see README). The host's part: getReactContext()
// builds one ReactApplicationContext and registers every module and view manager of
// getPackages() by name; a duplicate name throws, as React Native does. No JS runs here.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactApplicationContext mReactContext;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    /** A file to load the bundle from; null loads the bundle shipped in the assets. */
    protected String getJSBundleFile() {
        return null;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    public synchronized ReactApplicationContext getReactContext() {
        if (mReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    context.registerNativeModule(module);
                }
                for (ViewManager<?, ?> viewManager : reactPackage.createViewManagers(context)) {
                    context.registerViewManager(viewManager);
                }
            }
            mReactContext = context;
        }
        return mReactContext;
    }
}
