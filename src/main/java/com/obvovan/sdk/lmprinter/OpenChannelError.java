package com.obvovan.sdk.lmprinter;

import java.util.Map;

/**
 * This object is used in the construction of <code>PrinterDriverGenerateResult</code>.
 *
 * @see PrinterDriverGenerateResult
 */

public final class OpenChannelError implements Error {
    /**
     * Set once by the package-private constructor.
     */
    private ErrorCode code;

    OpenChannelError(ErrorCode errorCode){
        code = errorCode;
    }

    /**
     * The specific type of error
     *
     * @see ErrorCode
     */
    public enum ErrorCode {
        /**
         * NoError is also how success is reported, because openChannel always returns an
         * OpenChannelError.
         */
        NoError,
        OpenStreamFailure,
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
