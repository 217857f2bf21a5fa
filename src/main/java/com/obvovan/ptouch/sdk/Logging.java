package com.obvovan.ptouch.sdk;

import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

import com.obvovan.sdk.lmprinter.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging.java
 * <p>
 * In the application
 * setNewGlobalLogging(loggingName, function)
 * set a log name.
 * <p>
 * addCallback(consumerLog)
 * add a callback to further process the log
 * <p>
 * sendLogWithLevelV3 / sendLogWithLevelV4
 * send a log to the global logging
 */
public class Logging {
    /**
     * Frame index shared by the getCurrent* helpers below. It holds only while each helper reads
     * the stack trace itself. Calling a helper through another wrapper adds a frame and reports
     * the wrong caller.
     */
    static final int parentMethodIndexInStackTrace = 3;

    // MARK: command to set and add callback

    /**
     * Set up a global log name.
     *
     * @param loggingName A local log name
     * @param function    A function handed to the native global logging together with the log name.
     */
    public static void setNewGlobalLogging(String loggingName, Function<Integer, Integer> function) {
        JNIWrapper.setNewGlobalLoggingJNI(loggingName, function);
    }

    /**
     * Add a callback function to deal with the log object.
     *
     * @param callback A callback function to handle the generated `Log`, such as user want to upload all the logs to cloud, or show it in UI.
     */

    public static void addCallback(Consumer<Log> callback) {
        // The global logging hands each entry over as a JSON string. It is parsed here into a Log
        // before the user callback sees it.
        JNIWrapper.addCallbackGlobalLoggingJNI(new Consumer<String>() {
            @Override
            public void accept(String t) {
                try {

                    // Every key must be present with the right type. A missing or mistyped field
                    // throws JSONException, and then the whole entry is dropped without reaching
                    // the callback.
                    JSONObject logJson = new JSONObject(t);

                    String timeStamp = logJson.getString("timeStamp");
                    int level = logJson.getInt("level");
                    String errorDescription = logJson.getString("errorDescription");
                    int errorCode = logJson.getInt("errorCode");
                    String whereCause = logJson.getString("whereCause");
                    String identificationCode = logJson.getString("identificationCode");

                    Log log = new Log(timeStamp, Log.Level.valueOf(level), errorDescription, errorCode, whereCause, identificationCode);
                    callback.accept(log);
                } catch (JSONException e) {
                    // Only JSONException is caught. The entry is lost after the trace is printed,
                    // and other exceptions propagate to the caller of accept.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void sendLogWithLevelV3(Log.Level level,
                                          String identificationCode,
                                          int errorCode,
                                          String errorDescription,
                                          Integer whereCause) {
        // The level is passed as its numeric ID, not as the enum.
        JNIWrapper.sendLogToGlobalLoggingV3JNI(level.getID(), identificationCode, errorCode, errorDescription, whereCause);
    }

    public static void sendLogWithLevelV4(Log.Level level,
                                          String identificationCode,
                                          int errorCode,
                                          String errorDescription,
                                          Integer whereCause) {
        JNIWrapper.sendLogToGlobalLoggingV4JNI(level.getID(), identificationCode, errorCode, errorDescription, whereCause);
    }

    /**
     * Log strategy for JAVA code
     */

    public static String getCurrentMethodName() {
        // Returns the method that called getCurrentMethodName, not this method itself.
        return Thread.currentThread().getStackTrace()[parentMethodIndexInStackTrace].getMethodName();
    }

    public static String getCurrentFileName() {
        return Thread.currentThread().getStackTrace()[parentMethodIndexInStackTrace].getFileName();
    }

    public static int getCurrentLine() {
        // StackTraceElement reports a negative number when no line information is available.
        return Thread.currentThread().getStackTrace()[parentMethodIndexInStackTrace].getLineNumber();
    }

}
