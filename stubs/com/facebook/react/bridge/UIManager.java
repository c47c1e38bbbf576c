// Stand-in for React Native (host program, see README): finds the native view of a react tag.
package com.facebook.react.bridge;

import android.view.View;

public interface UIManager {
    View resolveView(int reactTag);
}
