// Stand-in for React Native (host program, see README): an ArrayList-backed JS array.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Takes strings and maps only; React Native's JavaOnlyArray also takes numbers, booleans and
 * arrays.
 */
public class JavaOnlyArray implements WritableArray {
    private final ArrayList<Object> mBacking = new ArrayList<>();

    @Override public int size() { return mBacking.size(); }
    @Override public ReadableType getType(int index) { return ReadableType.of(mBacking.get(index)); }
    @Override public String getString(int index) { return (String) mBacking.get(index); }
    @Override public ArrayList<Object> toArrayList() { return new ArrayList<>(mBacking); }
    @Override public void pushString(String value) { mBacking.add(value); }
    @Override public void pushMap(ReadableMap value) { mBacking.add(value); }

    @Override
    public String toString() {
        return mBacking.toString();
    }
}
