// Stand-in for React Native (host program, see README): base of the Java native modules.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
}
