/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * an array that native code fills for JavaScript.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * An array of maps to send to JavaScript.
 */
public interface WritableArray {
    void pushMap(ReadableMap map);

    int size();

    /**
     * The array as plain Java values: each map as a HashMap.
     */
    ArrayList<Object> toArrayList();
}
