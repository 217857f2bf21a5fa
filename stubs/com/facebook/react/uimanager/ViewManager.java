/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * the type of a view manager, which a package may return; nothing here has views.
 */
package com.facebook.react.uimanager;

/**
 * A native view type offered to JavaScript.
 */
public abstract class ViewManager {
}
