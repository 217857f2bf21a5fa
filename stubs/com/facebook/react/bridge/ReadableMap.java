/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * a map passed between JavaScript and native code.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A map from JavaScript.
 */
public interface ReadableMap {
    /**
     * The string under the key; a missing key throws, as in React Native.
     */
    String getString(String name);

    /**
     * The map as plain Java values: nested maps as HashMap, arrays as ArrayList.
     */
    HashMap<String, Object> toHashMap();
}
