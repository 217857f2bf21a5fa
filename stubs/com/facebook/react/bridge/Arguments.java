/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * the factory of values for JavaScript.
 */
package com.facebook.react.bridge;

/**
 * Creates values to send to JavaScript.
 */
public class Arguments {
    public static WritableArray createArray() {
        return new WritableNativeArray();
    }
}
