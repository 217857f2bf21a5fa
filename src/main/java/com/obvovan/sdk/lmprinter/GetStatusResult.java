package com.obvovan.sdk.lmprinter;

/**
 * The result of reading the printer's status: the error and, when it could be read, the status.
 */
public class GetStatusResult {
    private final GetStatusError error;
    private final PrinterStatus printerStatus;

    /**
     * Package-private, so only code in this package builds results.
     */
    GetStatusResult(GetStatusError error, PrinterStatus printerStatus) {
        this.error = error;
        this.printerStatus = printerStatus;
    }

    public GetStatusError getError() {
        return error;
    }

    /**
     * @return the status, or null when the printer gave none
     */
    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }
}
