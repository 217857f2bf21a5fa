/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * a receiver of the activity results that the host hands on.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/**
 * Told of each activity result.
 */
public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
