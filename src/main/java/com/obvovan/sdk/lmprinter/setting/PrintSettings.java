package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

/**
 * The print settings of one printer family; every settings class implements it.
 */
public interface PrintSettings {
    /**
     * Get the printer model the settings are for.
     * @return the printer model
     */
    PrinterModel getPrinterModel();
}
