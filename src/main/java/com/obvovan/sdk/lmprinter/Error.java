package com.obvovan.sdk.lmprinter;

import java.util.Map;

/**
 * The error part of every SDK result.
 */
public interface Error {
    /**
     * @return a hint for the user on how to recover, or null when there is none
     */
    String getErrorRecoverySuggestion();

    /**
     * @return more information about the error, or null when there is none
     */
    Map<Object, Object> getErrorUserInfo();
}
