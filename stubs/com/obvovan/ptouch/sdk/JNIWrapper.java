/*
 * Stand-in for the maker's closed legacy printer SDK (com.obvovan.ptouch.sdk), which cannot be had:
 * the bridge to its native library, of which only the global logging is used; it is done here in Java.
 */
package com.obvovan.ptouch.sdk;

import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

import org.json.JSONObject;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The global logging: one log at a time, with its name, its id function and its receivers. Each
 * entry is handed to every receiver as a JSON object string with the keys timeStamp, level,
 * errorDescription, errorCode, whereCause and identificationCode.
 */
public class JNIWrapper {

    private static volatile Function<Integer, Integer> idFunction = null;
    private static final List<Consumer<String>> receivers = new CopyOnWriteArrayList<>();

    /**
     * Starts a new log; the receivers of the previous log are dropped.
     *
     * @param name       the log name (entries do not carry it)
     * @param idFunction turns the error ids of V3 entries into the ids that are logged
     */
    public static synchronized void setNewGlobalLoggingJNI(String name, Function<Integer, Integer> idFunction) {
        receivers.clear();
        JNIWrapper.idFunction = idFunction;
    }

    /**
     * Adds a receiver of the current log's entries.
     */
    public static void addCallbackGlobalLoggingJNI(Consumer<String> receiver) {
        receivers.add(receiver);
    }

    /**
     * Logs an entry whose error id is a legacy {@link PrinterInfo.ErrorCode} id; it is logged as the
     * id function maps it (as given when the log has no id function).
     */
    public static void sendLogToGlobalLoggingV3JNI(int level, String identificationCode, int errorCode,
                                                   String errorDescription, Integer whereCause) {
        Function<Integer, Integer> function = idFunction;
        send(level, identificationCode, function == null ? errorCode : function.apply(errorCode), errorDescription, whereCause);
    }

    /**
     * Logs an entry whose error id is logged as given.
     */
    public static void sendLogToGlobalLoggingV4JNI(int level, String identificationCode, int errorCode,
                                                   String errorDescription, Integer whereCause) {
        send(level, identificationCode, errorCode, errorDescription, whereCause);
    }

    private static void send(int level, String identificationCode, int errorCode, String errorDescription, Integer whereCause) {
        String entry = new JSONObject(Map.of("timeStamp", Instant.now().toString(), "level", level,
                "errorDescription", String.valueOf(errorDescription), "errorCode", errorCode,
                "whereCause", String.valueOf(whereCause), "identificationCode", String.valueOf(identificationCode))).toString();
        for (Consumer<String> receiver : receivers) {
            receiver.accept(entry);
        }
    }
}
