// Stand-in for React Native (host program, see README): gives the UIManager of a context.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UIManager;

public class UIManagerHelper {
    public static UIManager getUIManager(ReactContext context, int uiManagerType) {
        return context.getUIManager();
    }
}
