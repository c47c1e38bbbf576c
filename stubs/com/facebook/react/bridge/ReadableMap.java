// Stand-in for React Native (host program, see README): a map from JS.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    java.util.HashMap<String, Object> toHashMap();
}
