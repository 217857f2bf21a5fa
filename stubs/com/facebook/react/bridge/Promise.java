/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * the answer to a JavaScript call.
 */
package com.facebook.react.bridge;

/**
 * Settles the JavaScript promise of a call.
 */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String message);
}
