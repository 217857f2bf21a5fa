/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM (its arrays are
 * native): an array that holds its values in Java.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * An array of maps to send to JavaScript, holding the maps as pushed.
 */
public class WritableNativeArray implements WritableArray {
    private final List<ReadableMap> values = new ArrayList<>();

    @Override
    public void pushMap(ReadableMap map) {
        values.add(map);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        values.forEach(map -> list.add(map.toHashMap()));
        return list;
    }
}
