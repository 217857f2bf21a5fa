/*
 * Stand-in for the maker's closed legacy printer SDK (com.obvovan.ptouch.sdk), which cannot be had:
 * the status that each call of the legacy Printer answers.
 */
package com.obvovan.ptouch.sdk;

/**
 * The outcome of one {@link Printer} call.
 */
public class PrinterStatus {

    public PrinterInfo.ErrorCode errorCode;

    PrinterStatus(PrinterInfo.ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
