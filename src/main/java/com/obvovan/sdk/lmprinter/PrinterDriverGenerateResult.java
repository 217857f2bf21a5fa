package com.obvovan.sdk.lmprinter;

/**
 * The result of opening a channel: the error and, when the channel opened, the driver.
 *
 * @see PrinterDriverGenerator
 */
public class PrinterDriverGenerateResult {
    private final OpenChannelError error;
    private final PrinterDriver driver;

    /**
     * Package-private, so only code in this package builds a result. Both values are stored as
     * given, with no check that a null driver goes with an error.
     */
    PrinterDriverGenerateResult(OpenChannelError error, PrinterDriver driver) {
        this.error = error;
        this.driver = driver;
    }

    public OpenChannelError getError() {
        return error;
    }

    /**
     * @return the driver, or null when the channel did not open
     */
    public PrinterDriver getDriver() {
        return driver;
    }
}
