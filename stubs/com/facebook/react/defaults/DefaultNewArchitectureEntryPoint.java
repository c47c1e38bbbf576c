// Stand-in for React Native (host program, see README): loads the new architecture's native
// libraries in React Native; there are none here.
package com.facebook.react.defaults;

public class DefaultNewArchitectureEntryPoint {
    public static void load() {
    }
}
