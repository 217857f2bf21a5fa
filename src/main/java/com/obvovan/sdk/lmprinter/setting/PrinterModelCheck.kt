package com.obvovan.sdk.lmprinter.setting

import com.obvovan.sdk.lmprinter.PrinterModel

/**
 * True for a model whose custom paper size must come from a paper bin file
 * (CustomPaperSize.newFile). The legacy SDK is given measured custom papers only for the RJ and
 * TD families, the ones whose settings carry a CustomPaperSize; any other model has no measured
 * custom paper, so its paper must come from a file. A null model is not checked (false).
 */
internal object PrinterModelCheck {
    /**
     * Matches the enum constant name by prefix, case-sensitive and including the underscore. A
     * model whose name begins "RJ_" or "TD_" gives false, and any other non-null model gives true,
     * so renaming a constant changes the result.
     */
    operator fun invoke(printerModel: PrinterModel?): Boolean =
        printerModel != null && !printerModel.name.startsWith("RJ_") && !printerModel.name.startsWith("TD_")
}
