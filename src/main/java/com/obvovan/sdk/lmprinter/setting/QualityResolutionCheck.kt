package com.obvovan.sdk.lmprinter.setting

import com.obvovan.sdk.lmprinter.GeneralPrintSettings

/**
 * Checks a print quality and a resolution against the defaults of the same family and model.
 * The legacy SDK takes one value for both, and a resolution other than the default decides it
 * (convertPrintQualityAndResolution), so a quality other than the default is then ignored: that
 * pair gives issue 36, with the resolution and the quality as its words.
 */
internal class QualityResolutionCheck(
    private val defaults: GeneralPrintSettings,
    private val report: ValidatePrintSettingsReport
) {
    operator fun invoke(printQuality: PrintImageSettings.PrintQuality, resolution: PrintImageSettings.Resolution) {
        // The PT default wins; the QL default is used only when resolutionPT is null.
        val defaultResolution = defaults.resolutionPT ?: defaults.resolutionQL
        // Both values must differ from their defaults. A quality alone, or a resolution alone,
        // raises nothing.
        if (printQuality != defaults.printQuality && resolution != defaultResolution) {
            // A code with no dictionary entry gives null, so nothing is added.
            ValidateDescriptionsDictionary.getErrorRankAndDescriptionMessage(36)?.let {
                report.addIssue(
                    ValidatePrintSettingsIssue(it.first, String.format(it.second, resolution, printQuality), 36)
                )
            }
        }
    }
}
