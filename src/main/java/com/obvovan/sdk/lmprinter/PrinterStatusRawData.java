package com.obvovan.sdk.lmprinter;

/**
 * The status bytes as the printer returned them.
 */
public class PrinterStatusRawData {
    private final byte[] data;

    /**
     * The caller's array is kept itself, not copied, so later writes to it show here.
     */
    PrinterStatusRawData(byte[] data) {
        this.data = data;
    }
}
