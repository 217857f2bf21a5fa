/*
 * Stand-in for React Native (com.facebook.react), which cannot run on the JVM:
 * the event emitter that carries native events to JavaScript.
 */
package com.facebook.react.modules.core;

/**
 * Holds the JavaScript module that receives device events.
 */
public class DeviceEventManagerModule {

    /**
     * The JavaScript side's device event emitter, handed out by ReactContext.getJSModule.
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
