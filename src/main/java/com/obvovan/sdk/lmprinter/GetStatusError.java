package com.obvovan.sdk.lmprinter;

import java.util.Map;

/**
 * This object is used in the construction of <code>GetStatusResult</code>.
 *
 * @see GetStatusResult
 */

public final class GetStatusError implements Error {
    /**
     * Set once by the package-private constructor, so only code in this package creates these
     * errors.
     */
    private ErrorCode code;
    GetStatusError(ErrorCode errorCode){
        code = errorCode;
    }

    /**
     * The specific type of error
     *
     * @see ErrorCode
     */
    public enum ErrorCode {
        NoError,
        PrinterNotFound,
        Timeout
    }

    public ErrorCode getCode() {
        return code;
    }

    @Override
    public String getErrorRecoverySuggestion() {
        // Always null. Callers must not dereference it.
        return null;
    }

    @Override
    public Map<Object, Object> getErrorUserInfo() {
        return null;
    }
}
