/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * what reading a missing key of a map throws.
 */
package com.facebook.react.bridge;

/**
 * A map was read at a key it does not hold; the message is the key.
 */
public class NoSuchKeyException extends RuntimeException {
    public NoSuchKeyException(String name) {
        super(name);
    }
}
