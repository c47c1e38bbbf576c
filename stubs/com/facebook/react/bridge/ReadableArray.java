// Stand-in for React Native (host program, see README): an array from JS.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    String getString(int index);

    java.util.ArrayList<Object> toArrayList();
}
