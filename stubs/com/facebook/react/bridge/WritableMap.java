/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * a map that native code fills for JavaScript.
 */
package com.facebook.react.bridge;

/**
 * A map to send to JavaScript.
 */
public interface WritableMap extends ReadableMap {
    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putMap(String key, ReadableMap value);

    void putArray(String key, WritableArray value);
}
