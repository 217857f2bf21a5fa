/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM (its maps are
 * native): a map that holds its values in Java.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A map to send to JavaScript, holding the values as put.
 */
public class WritableNativeMap implements WritableMap {
    private final HashMap<String, Object> values = new HashMap<>();

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        values.put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        values.put(key, value);
    }

    @Override
    public String getString(String name) {
        if (!values.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return (String) values.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ReadableMap readableMap ? readableMap.toHashMap()
                : value instanceof WritableArray array ? array.toArrayList() : value));
        return map;
    }
}
