/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * an activity event listener to override.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/**
 * Ignores every activity result unless overridden.
 */
public abstract class BaseActivityEventListener implements ActivityEventListener {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
