/*
 * Checks one PrintSettings object against a fixed series of rules and gathers every rule it breaks
 * into a ValidatePrintSettingsReport, which validate returns. validate wraps the input in a
 * GeneralPrintSettings so that every printer family is read through the same nullable fields, and
 * each section checks only the fields that are set. It also builds a second GeneralPrintSettings
 * from a fresh settings object of the same subclass and model, used only by the quality and
 * resolution check. For label sizes, it copies the settings into a low-level Printer's PrinterInfo
 * and compares the resolved label ID with the model's label list. Every section runs with no early
 * return, so one input can produce several issues; each issue comes from makeIssue, which turns a
 * numeric code into a rank and a message.
 */
package com.obvovan.sdk.lmprinter.setting

import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.lmprinter.GeneralPrintSettings
import com.obvovan.sdk.lmprinter.PrinterModel
import com.obvovan.sdk.lmprinter.TransferPrintSettings

/**
 * The constructor is private, so the class is never instantiated and all use goes through the
 * companion.
 */
internal class ValidatePrintSettingsImpl private constructor() {
    companion object {

        @JvmStatic
        fun validate(printSettings: PrintSettings): ValidatePrintSettingsReport {
            // Despite its name, this is the report that is returned at the end; each section
            // appends to it through addIssue.
            val reportBuilder = ValidatePrintSettingsReport()

            // The caller's values, read through one shape whatever the printer family.
            val generalPrintSettings = GeneralPrintSettings(printSettings)

            // A new settings object of the same subclass built only from the printer model, so it
            // carries that class's constructor defaults instead of the caller's values.
            val sourcePrintSettings = defaultPrintSettings(printSettings)
            // Used only by QualityResolutionCheck below.
            val defaultPrintSettings = GeneralPrintSettings(sourcePrintSettings)

            // Particular printer model and label size (or paper size)
            run {
                // A throwaway SDK Printer, used only to resolve the label size into the SDK's
                // label index and model.
                val sdkPrinter = Printer()
                val sdkPrinterInfo = sdkPrinter.printerInfo
                // Fills sdkPrinterInfo from the caller's settings; the label index and model read
                // below come from this transfer.
                TransferPrintSettings.transferSettings(generalPrintSettings, sdkPrinterInfo)
                // The transferred info is assigned back before sdkPrinter.printerInfo.printerModel
                // is read to fetch the label list.
                sdkPrinter.printerInfo = sdkPrinterInfo

                // A PT label size fails with code 1 when the label ID resolved from the
                // transferred label index is not among the paperIDs the model lists. The model and
                // label size fill the message.
                generalPrintSettings.labelSizePT?.let { labelSize ->
                    val labelInfoList = Printer.getLabelParamList(sdkPrinter.printerInfo.printerModel)
                    // The reflective lookup in getLabelInfoLabelId turns the index into the same
                    // kind of ID as paperID.
                    val labelInfoId = getLabelInfoLabelId(sdkPrinterInfo)
                    if (labelInfoId !in labelInfoList.map { it.paperID }) {
                        reportBuilder.addIssue(
                            makeIssue(
                                1,
                                generalPrintSettings.printerModel.toString(),
                                labelSize.toString()
                            )
                        )
                    }
                }
                // Same check as the PT block for QL label sizes. If both sizes are set, both run
                // against the same sdkPrinterInfo.
                generalPrintSettings.labelSizeQL?.let { labelSize ->
                    val labelInfoList = Printer.getLabelParamList(sdkPrinter.printerInfo.printerModel)
                    val labelInfoId = getLabelInfoLabelId(sdkPrinterInfo)
                    if (labelInfoId !in labelInfoList.map { it.paperID }) {
                        reportBuilder.addIssue(
                            makeIssue(
                                1,
                                generalPrintSettings.printerModel.toString(),
                                labelSize.toString()
                            )
                        )
                    }
                }
            }

            // Halftone
            generalPrintSettings.halftone?.let { halftone ->
                when (halftone) {
                    // In Threshold mode, 32..224 inclusive passes. For example, 20 gives code 4
                    // and 240 gives code 5.
                    PrintImageSettings.Halftone.Threshold -> {
                        generalPrintSettings.halftoneThreshold?.let { halftoneThreshold ->
                            when {
                                // Zero is tested before the < 32 branch so that it reports code 3
                                // and not code 4; a negative value falls through to code 4.
                                halftoneThreshold == 0 -> {
                                    reportBuilder.addIssue(
                                        makeIssue(
                                            3
                                        )
                                    )
                                }
                                halftoneThreshold < 32 -> {
                                    reportBuilder.addIssue(
                                        makeIssue(
                                            4
                                        )
                                    )
                                }
                                halftoneThreshold > 224 -> {
                                    reportBuilder.addIssue(
                                        makeIssue(
                                            5
                                        )
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        // In any other halftone mode the threshold is expected to stay at 128. Any
                        // other set value, even one in the valid range, gives code 28.
                        generalPrintSettings.halftoneThreshold?.let { halftoneThreshold ->
                            if (halftoneThreshold != 128) {
                                reportBuilder.addIssue(
                                    makeIssue(
                                        28
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // Number of copies
            generalPrintSettings.numCopies?.let { numCopies ->
                if (numCopies <= 0) {
                    // Zero and negative copy counts both give code 6; a null count is not checked.
                    reportBuilder.addIssue(
                        makeIssue(
                            6
                        )
                    )
                }
            }

            // Scale Mode (Scale Value)
            generalPrintSettings.scaleMode?.let { scaleMode ->
                when (scaleMode) {
                    // Only ScaleValue mode uses scaleValue, so there it must be positive; for
                    // example, 0 gives code 7.
                    PrintImageSettings.ScaleMode.ScaleValue -> {
                        generalPrintSettings.scaleValue?.let { scaleValue ->
                            if (scaleValue <= 0) {
                                reportBuilder.addIssue(
                                    makeIssue(
                                        7
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        // In other modes the scale value must stay at 1. The comparison uses
                        // toInt(), so the value is truncated before it is compared.
                        generalPrintSettings.scaleValue?.let { scaleValue ->
                            if (scaleValue.toInt() != 1) {
                                reportBuilder.addIssue(
                                    makeIssue(
                                        8
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // Common settings
            run {
                // Built with the defaults and the report, so it can add issues itself. It is
                // called once for each set resolution (PT and QL), and only when printQuality is
                // set.
                val qualityAndResolutionCheck = QualityResolutionCheck(defaultPrintSettings, reportBuilder)
                generalPrintSettings.printQuality?.let { printQuality ->
                    generalPrintSettings.resolutionPT?.let { resolution ->
                        qualityAndResolutionCheck(printQuality, resolution)
                    }
                    generalPrintSettings.resolutionQL?.let { resolution ->
                        qualityAndResolutionCheck(printQuality, resolution)
                    }
                }
            }

            // PT Settings
            generalPrintSettings.chainPrintPT?.let { chainPrint ->
                generalPrintSettings.autoCutPT?.let { autoCut ->
                    if (chainPrint && autoCut) {
                        // Chain printing together with auto cut gives code 21; both flags must be
                        // set and true.
                        reportBuilder.addIssue(
                            makeIssue(
                                21
                            )
                        )
                    }
                }
            }
            // Special-tape printing cannot be combined with auto cut (code 22) or half cut (code
            // 23). Each pairing is checked on its own, so both issues can appear.
            generalPrintSettings.specialTapePrintPT?.let { specialTape ->
                generalPrintSettings.autoCutPT?.let { autoCut ->
                    if (specialTape && autoCut) {
                        reportBuilder.addIssue(
                            makeIssue(
                                22
                            )
                        )
                    }
                }
                generalPrintSettings.halfCutPT?.let { halfCut ->
                    if (specialTape && halfCut) {
                        reportBuilder.addIssue(
                            makeIssue(
                                23
                            )
                        )
                    }
                }
            }

            // RJ
            run {
                // One PrinterModelCheck is applied to the printer model for both RJ and TD custom
                // paper sizes.
                val printerModelCheck = PrinterModelCheck
                // An RJ custom paper size gives code 33 when PrinterModelCheck returns true for
                // the model and the paper kind is anything but ByFile.
                generalPrintSettings.customPaperSizeRJ?.let { paperSize ->
                    if (printerModelCheck(generalPrintSettings.printerModel) && paperSize.paperKind != CustomPaperSize.PaperKind.ByFile) {
                        reportBuilder.addIssue(
                            makeIssue(
                                33
                            )
                        )
                    }
                }

                // Same rule and the same code 33 for a TD custom paper size, so an input with both
                // set can report 33 twice.
                generalPrintSettings.customPaperSizeTD?.let { paperSize ->
                    if (printerModelCheck(generalPrintSettings.printerModel) && paperSize.paperKind != CustomPaperSize.PaperKind.ByFile) {
                        reportBuilder.addIssue(
                            makeIssue(
                                33
                            )
                        )
                    }
                }
            }

            // PJ
            run {
                // Each of the four inch-per-second speeds gives code 30, with the chosen speed and
                // its paired named speed as the message words. For example, Speed_1_6inchPerSec is
                // paired with MediumLowSpeed. Because one value is tested, at most one of these
                // ifs fires; other speeds pass.
                generalPrintSettings.printSpeedPJ?.let { printSpeed ->
                    if (printSpeed == PJPrintSettings.PrintSpeed.Speed_1_1inchPerSec) {
                        reportBuilder.addIssue(
                            makeIssue(
                                30,
                                printSpeed.toString(),
                                PJPrintSettings.PrintSpeed.LowSpeed.toString()
                            )
                        )
                    }
                    if (printSpeed == PJPrintSettings.PrintSpeed.Speed_1_6inchPerSec) {
                        reportBuilder.addIssue(
                            makeIssue(
                                30,
                                printSpeed.toString(),
                                PJPrintSettings.PrintSpeed.MediumLowSpeed.toString()
                            )
                        )
                    }
                    if (printSpeed == PJPrintSettings.PrintSpeed.Speed_1_9inchPerSec) {
                        reportBuilder.addIssue(
                            makeIssue(
                                30,
                                printSpeed.toString(),
                                PJPrintSettings.PrintSpeed.MediumHighSpeed.toString()
                            )
                        )
                    }
                    if (printSpeed == PJPrintSettings.PrintSpeed.Speed_2_5inchPerSec) {
                        reportBuilder.addIssue(
                            makeIssue(
                                30,
                                printSpeed.toString(),
                                PJPrintSettings.PrintSpeed.HighSpeed.toString()
                            )
                        )
                    }
                }

                // Only exactly 0 passes: negative values give code 31 and positive values give
                // code 32.
                generalPrintSettings.forceStretchPrintableAreaPJ?.let { forceStretch ->
                    when {
                        forceStretch < 0 -> {
                            reportBuilder.addIssue(
                                makeIssue(
                                    31
                                )
                            )
                        }
                        forceStretch > 0 -> {
                            reportBuilder.addIssue(
                                makeIssue(
                                    32
                                )
                            )
                        }
                    }
                }

                // EndOfPageRetract requires a PerforatedRoll paper type. A null paper type also
                // fails the comparison, so it gives code 34.
                generalPrintSettings.feedModePJ?.let { feedMode ->
                    if (feedMode == PJPrintSettings.FeedMode.EndOfPageRetract
                        && generalPrintSettings.paperTypePJ != PJPrintSettings.PaperType.PerforatedRoll
                    ) {
                        reportBuilder.addIssue(
                            makeIssue(
                                34
                            )
                        )
                    }
                }
            }

            // PT-HS
            run {
                // Code 35 needs all of these: an HS label, a model that isPTModel accepts, and a
                // PT resolution of High or Low. Other resolutions pass, and any missing field
                // skips the check.
                generalPrintSettings.labelSizePT?.let { labelSize ->
                    if (isHSLabel(labelSize)) {
                        generalPrintSettings.printerModel?.let { printerModel ->
                            if (isPTModel(printerModel)) {
                                generalPrintSettings.resolutionPT?.let { resolution ->
                                    if (resolution == PrintImageSettings.Resolution.High || resolution == PrintImageSettings.Resolution.Low) {
                                        reportBuilder.addIssue(
                                            makeIssue(
                                                35,
                                                generalPrintSettings.printerModel.toString(),
                                                resolution.toString(),
                                                generalPrintSettings.labelSizePT.toString()
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Returned with every issue found, or with none if all checks passed.
            return reportBuilder
        }

        /**
         * The when has no else branch, so adding a LabelSize entry will not compile until it is
         * placed here. Only the WidthHS_ sizes return true.
         */
        private fun isHSLabel(size: PTPrintSettings.LabelSize): Boolean {
            return when (size) {
                PTPrintSettings.LabelSize.Width3_5mm     -> false
                PTPrintSettings.LabelSize.Width6mm       -> false
                PTPrintSettings.LabelSize.Width9mm       -> false
                PTPrintSettings.LabelSize.Width12mm      -> false
                PTPrintSettings.LabelSize.Width18mm      -> false
                PTPrintSettings.LabelSize.Width24mm      -> false
                PTPrintSettings.LabelSize.Width36mm      -> false
                PTPrintSettings.LabelSize.WidthFL_21x45mm -> false
                PTPrintSettings.LabelSize.WidthHS_5_8mm  -> true
                PTPrintSettings.LabelSize.WidthHS_8_8mm  -> true
                PTPrintSettings.LabelSize.WidthHS_11_7mm -> true
                PTPrintSettings.LabelSize.WidthHS_17_7mm -> true
                PTPrintSettings.LabelSize.WidthHS_23_6mm -> true
                PTPrintSettings.LabelSize.WidthHS_5_2mm  -> true
                PTPrintSettings.LabelSize.WidthHS_9_0mm  -> true
                PTPrintSettings.LabelSize.WidthHS_11_2mm -> true
                PTPrintSettings.LabelSize.WidthHS_21_0mm -> true
                PTPrintSettings.LabelSize.WidthHS_31_0mm -> true
            }
        }
        /**
         * Exhaustive like isHSLabel, so a new PrinterModel must be classified here before the code
         * compiles. Only PT_ models return true; every MW, PJ, RJ, QL and TD model returns false.
         */
        private fun isPTModel(model: PrinterModel): Boolean {
            return when (model) {
                PrinterModel.PT_E550W   -> true
                PrinterModel.PT_P750W   -> true
                PrinterModel.PT_P300BT  -> true
                PrinterModel.PT_E850TKW -> true
                PrinterModel.PT_D800W   -> true
                PrinterModel.PT_P900W   -> true
                PrinterModel.PT_P950NW  -> true
                PrinterModel.PT_E800W   -> true
                PrinterModel.PT_P710BT  -> true
                PrinterModel.PT_E500    -> true
                PrinterModel.PT_P715eBT -> true
                PrinterModel.PT_P910BT  -> true
                PrinterModel.PT_D410    -> true
                PrinterModel.PT_D460BT  -> true
                PrinterModel.PT_D610BT  -> true
                PrinterModel.MW_140BT   -> false
                PrinterModel.MW_145BT   -> false
                PrinterModel.MW_260     -> false
                PrinterModel.PJ_522     -> false
                PrinterModel.PJ_523     -> false
                PrinterModel.PJ_520     -> false
                PrinterModel.PJ_560     -> false
                PrinterModel.PJ_562     -> false
                PrinterModel.PJ_563     -> false
                PrinterModel.PJ_622     -> false
                PrinterModel.PJ_623     -> false
                PrinterModel.PJ_662     -> false
                PrinterModel.PJ_663     -> false
                PrinterModel.RJ_4030    -> false
                PrinterModel.RJ_4040    -> false
                PrinterModel.RJ_3150    -> false
                PrinterModel.RJ_3050    -> false
                PrinterModel.QL_580N    -> false
                PrinterModel.QL_710W    -> false
                PrinterModel.QL_720NW   -> false
                PrinterModel.TD_2020    -> false
                PrinterModel.TD_2120N   -> false
                PrinterModel.TD_2130N   -> false
                PrinterModel.TD_4100N   -> false
                PrinterModel.TD_4000    -> false
                PrinterModel.PJ_762     -> false
                PrinterModel.PJ_763     -> false
                PrinterModel.PJ_773     -> false
                PrinterModel.PJ_722     -> false
                PrinterModel.PJ_723     -> false
                PrinterModel.PJ_763MFi  -> false
                PrinterModel.MW_145MFi  -> false
                PrinterModel.MW_260MFi  -> false
                PrinterModel.RJ_4030Ai  -> false
                PrinterModel.RJ_2030    -> false
                PrinterModel.RJ_2050    -> false
                PrinterModel.RJ_2140    -> false
                PrinterModel.RJ_2150    -> false
                PrinterModel.RJ_3050Ai  -> false
                PrinterModel.RJ_3150Ai  -> false
                PrinterModel.QL_800     -> false
                PrinterModel.QL_810W    -> false
                PrinterModel.QL_820NWB  -> false
                PrinterModel.QL_1100    -> false
                PrinterModel.QL_1110NWB -> false
                PrinterModel.QL_1115NWB -> false
                PrinterModel.RJ_4230B   -> false
                PrinterModel.RJ_4250WB  -> false
                PrinterModel.TD_4410D   -> false
                PrinterModel.TD_4420DN  -> false
                PrinterModel.TD_4510D   -> false
                PrinterModel.TD_4520DN  -> false
                PrinterModel.TD_4550DNWB -> false
                PrinterModel.MW_170     -> false
                PrinterModel.MW_270     -> false
                PrinterModel.RJ_3230B   -> false
                PrinterModel.RJ_3250WB  -> false
                PrinterModel.PJ_822     -> false
                PrinterModel.PJ_823     -> false
                PrinterModel.PJ_862     -> false
                PrinterModel.PJ_863     -> false
                PrinterModel.PJ_883     -> false
                PrinterModel.TD_2030A   -> false
                PrinterModel.TD_2125N    -> false
                PrinterModel.TD_2125NWB  -> false
                PrinterModel.TD_2135N    -> false
                PrinterModel.TD_2135NWB  -> false
            }
        }

        /**
         * Returns a new settings object of the input's own subclass, built from the input's
         * printer model, so its fields hold the subclass defaults. An unrecognised subclass falls
         * back to PTPrintSettings for MW_140BT.
         */
        private fun defaultPrintSettings(printSettings: PrintSettings): PrintSettings {
            return when (printSettings) {
                is PTPrintSettings -> {
                    PTPrintSettings(printSettings.printerModel)
                }

                is PJPrintSettings -> {
                    PJPrintSettings(printSettings.printerModel)
                }

                is QLPrintSettings -> {
                    QLPrintSettings(printSettings.printerModel)
                }

                is RJPrintSettings -> {
                    RJPrintSettings(printSettings.printerModel)
                }

                is MWPrintSettings -> {
                    MWPrintSettings(printSettings.printerModel)
                }

                is TDPrintSettings -> {
                    TDPrintSettings(printSettings.printerModel)
                }

                else -> {
                    PTPrintSettings(PrinterModel.MW_140BT)
                }
            }
        }
        /**
         * Calls getLabelID(int) by reflection on the runtime class of the PrinterInfo's printer
         * model, passing labelNameIndex, and casts the result to Int. getDeclaredMethod finds only
         * methods declared on that exact class, not inherited ones; a missing method throws
         * NoSuchMethodException. isAccessible is set so that a non-public method can still be
         * invoked.
         */
        private fun getLabelInfoLabelId(labelInfo: PrinterInfo): Int {
            val printerModelClass = labelInfo.printerModel.javaClass
            return printerModelClass.getDeclaredMethod("getLabelID", Int::class.java).apply {
                isAccessible = true
            }.invoke(labelInfo.printerModel, labelInfo.labelNameIndex) as Int
        }

        /**
         * Returns null when the dictionary has no entry for the code; the nullable result is
         * passed straight to addIssue. The rank and message template come from the dictionary pair
         * (first and second).
         */
        private fun makeIssue(code: Int, vararg descriptionWords: String): ValidatePrintSettingsIssue? {
            return ValidateDescriptionsDictionary.getErrorRankAndDescriptionMessage(code)?.let {
                ValidatePrintSettingsIssue(
                    rank = it.first,
                    description = when {
                        // One, two or three words are substituted into the template with
                        // String.format. For example, code 30 with two speed names fills two
                        // placeholders. With zero words, or more than three, the template is used
                        // unchanged.
                        descriptionWords.count() == 1 -> String.format(it.second, descriptionWords[0])
                        descriptionWords.count() == 2 -> String.format(it.second, descriptionWords[0], descriptionWords[1])
                        descriptionWords.count() == 3 -> String.format(it.second, descriptionWords[0], descriptionWords[1], descriptionWords[2])
                        else -> it.second
                    },
                    code = code
                )
            }
        }
    }
}
