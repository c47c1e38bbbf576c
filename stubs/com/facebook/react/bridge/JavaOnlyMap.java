// Stand-in for React Native (host program, see README): a HashMap-backed JS map.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * String and int getters only; React Native's JavaOnlyMap also reads booleans, doubles, maps and
 * arrays.
 */
public class JavaOnlyMap implements WritableMap {
    private final HashMap<String, Object> mBacking = new HashMap<>();

    @Override public boolean hasKey(String name) { return mBacking.containsKey(name); }
    @Override public String getString(String name) { return (String) mBacking.get(name); }
    @Override public int getInt(String name) { return ((Number) mBacking.get(name)).intValue(); }
    @Override public HashMap<String, Object> toHashMap() { return new HashMap<>(mBacking); }
    @Override public void putString(String key, String value) { mBacking.put(key, value); }
    @Override public void putInt(String key, int value) { mBacking.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { mBacking.put(key, value); }
    @Override public void putDouble(String key, double value) { mBacking.put(key, value); }
    @Override public void putMap(String key, ReadableMap value) { mBacking.put(key, value); }
    @Override public void putNull(String key) { mBacking.put(key, null); }

    @Override
    public String toString() {
        return mBacking.toString();
    }
}
