/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * the application-wide context that modules are created with.
 */
package com.facebook.react.bridge;

import android.content.Context;

/**
 * The host's context over the application context.
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
