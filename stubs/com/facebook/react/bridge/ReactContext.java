/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * the host's context, which tracks the current activity, hands activity results to the
 * listeners and carries the events that modules emit.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A ContextWrapper over the Android context. There is no JavaScript side here: the device event
 * emitter that getJSModule hands out keeps every emitted (name, params) pair, in order, in the
 * list that getEmittedEvents returns, for the host to read.
 */
public class ReactContext extends ContextWrapper {
    // Copy-on-write, because a listener may remove itself while results are handed out and events
    // come from other threads.
    private final Set<ActivityEventListener> activityEventListeners = new CopyOnWriteArraySet<>();
    private final List<Map.Entry<String, Object>> emittedEvents = new CopyOnWriteArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter =
            (eventName, data) -> emittedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
    private volatile Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    /**
     * The host: the activity that came to the front becomes the current activity.
     */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The host: hands an activity result to every listener.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The stand-in host is always running, so events are always delivered.
     */
    public boolean hasActiveCatalystInstance() {
        return true;
    }

    /**
     * Only the device event emitter is a JavaScript module here.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        // Any class other than RCTDeviceEventEmitter or its supertypes throws ClassCastException
        // here, unlike React Native, which hands out every registered JavaScript module.
        return jsInterface.cast(eventEmitter);
    }

    /**
     * The host: every event emitted so far, as (name, params), oldest first.
     */
    public List<Map.Entry<String, Object>> getEmittedEvents() {
        return emittedEvents;
    }
}
