/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * a module that the host exposes to JavaScript.
 */
package com.facebook.react.bridge;

/**
 * A native module, known to JavaScript by its name.
 */
public interface NativeModule {
    String getName();
}
