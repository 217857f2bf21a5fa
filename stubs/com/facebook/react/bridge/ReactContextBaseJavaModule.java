/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * the base of a native module that holds its context.
 */
package com.facebook.react.bridge;

import android.app.Activity;

/**
 * A native module bound to the host's context.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    /**
     * The activity the host last resumed, or null when there is none.
     */
    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }

    /**
     * The host's lifecycle hook; it does nothing here.
     */
    public void initialize() {
    }
}
