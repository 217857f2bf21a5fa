/*
 * Copies a GeneralPrintSettings into an existing PrinterInfo, field by field, mapping enum-like
 * values through the convert helpers. Required fields are set first, and any missing one raises
 * IllegalArgumentException. Optional fields are written only when non-null. Several of them target
 * the same PrinterInfo property, so the later line overwrites the earlier one.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.lmprinter.setting.CustomPaperSize
import kotlin.jvm.JvmStatic

class TransferPrintSettings {
    companion object {
        /**
         * PrintSettingsの内容をPrinterInfoに転記する
         * 必須項目が未設定の場合はIllegalArgumentExceptionを投げる
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun transferSettings(settings: GeneralPrintSettings, printerInfo: PrinterInfo) {

            // For a custom paper size, a non-empty paperBinFilePath takes priority: the path goes
            // into customPaper and the structured custom paper info is cleared. Otherwise the size
            // is converted for the printer model and customPaper is set to an empty string. The !!
            // on printerModel holds because this is only called after the required block has
            // already rejected a null model.
            fun applyCustomPaperSize(customPaperSize: CustomPaperSize, printerInfo: PrinterInfo) {
                val enableRawBin = customPaperSize.paperBinFilePath != null && customPaperSize.paperBinFilePath!!.isNotEmpty()
                if (enableRawBin) {
                    printerInfo.customPaper = customPaperSize.paperBinFilePath
                    printerInfo.setCustomPaperInfo(null)
                } else {
                    printerInfo.setCustomPaperInfo(convertCustomPaperSize(customPaperSize, settings.printerModel!!))
                    printerInfo.customPaper = ""
                }
           }

            // Each required value is checked in order, and raiseException fires at the first null.
            // Fields before it stay written into printerInfo. For example, a null numCopies leaves
            // printerModel and orientation already set when the exception escapes.
            printerInfo.printerModel = settings.printerModel?.let { convertPrinterModel(it) } ?: raiseException()
            printerInfo.orientation = settings.printOrientation?.let { convertOrientation(it) } ?: raiseException()
            printerInfo.numberOfCopies = settings.numCopies ?: raiseException()
            printerInfo.printMode = settings.scaleMode?.let { convertScaleMode(it) } ?: raiseException()
            printerInfo.scaleValue = settings.scaleValue ?: raiseException()
            printerInfo.halftone = settings.halftone?.let { convertHalftone(it) } ?: raiseException()
            printerInfo.thresholdingValue = settings.halftoneThreshold ?: raiseException()
            printerInfo.align = settings.hAlignment?.let { convertHorizontalAlignment(it) } ?: raiseException()
            printerInfo.valign = settings.vAlignment?.let { convertVerticalAlignment(it) } ?: raiseException()
            printerInfo.skipStatusCheck = settings.skipStatusCheck ?: raiseException()
            printerInfo.rawMode = settings.compress?.let { convertCompressModeToRawMode(it) } ?: raiseException()
            // If both paperSizeMW and paperSizePJ are set, the PJ conversion is assigned last and
            // wins.
            settings.paperSizeMW?.let { printerInfo.paperSize = convertPaperSizeMW(it) }
            settings.paperSizePJ?.let { printerInfo.paperSize = convertPaperSizePJ(it) }
            settings.customPaperSizeRJ?.let { applyCustomPaperSize(it, printerInfo) }
            settings.customPaperSizeTD?.let { applyCustomPaperSize(it, printerInfo) }
            settings.labelSizePT?.let { printerInfo.labelNameIndex = convertLabelSizePT(it) }
            // The QL label index depends on printerInfo.printerModel.name, which must already be
            // assigned by the required block above.
            settings.labelSizeQL?.let { printerInfo.labelNameIndex = convertLabelSizeQL(it, printerInfo.printerModel.name) }
            settings.usingCarbonCopyPaperPJ?.let { printerInfo.pjCarbon = it }
            settings.densityPJ?.let { printerInfo.pjDensity = convertDensityPJ(it) }
            settings.densityRJ?.let { printerInfo.rjDensity = convertDensityRJ(it) }
            // densityTD writes the same rjDensity property as densityRJ, so TD wins when both are
            // present.
            settings.densityTD?.let { printerInfo.rjDensity = convertDensityTD(it) }
            settings.feedModePJ?.let { printerInfo.pjFeedMode = convertFeedModePJ(it) }
            settings.extraFeedDotsPJ?.let { printerInfo.customFeed = it }
            settings.printSpeedPJ?.let { printerInfo.pjSpeed = convertPrintSpeedPJ(it) }
            settings.paperInsertionPositionPJ?.let { printerInfo.paperPosition = convertPaperPosition(it) }
            // Width and length are truncated toward zero by toInt, so 58.9 becomes 58.
            settings.customPaperSizeRJ?.let { printerInfo.customPaperWidth = it.width.toInt(); printerInfo.customPaperLength = it.length.toInt() }
            // A PJ paper size carrying a custom size overrides any customPaperWidth and
            // customPaperLength set from the RJ size just above, using its dot values.
            settings.paperSizePJ?.let { it.customPaperSize?.let {
                printerInfo.customPaperWidth = it.widthDots
                printerInfo.customPaperLength = it.lengthDots
            }
            }
            settings.rollCasePJ?.let { printerInfo.rollPrinterCase = convertRollCasePJ(it) }
            settings.densityRJ?.let { printerInfo.rjDensity = convertDensityRJ(it) }
            settings.densityTD?.let { printerInfo.rjDensity = convertDensityTD(it) }
            settings.rotate180degreesRJ?.let { printerInfo.rotate180= it }
            settings.peelLabelRJ?.let { printerInfo.peelMode = it }
            settings.peelLabelTD?.let { printerInfo.peelMode = it }
            settings.autoCutPT?.let { printerInfo.isAutoCut = it }
            settings.autoCutQL?.let { printerInfo.isAutoCut = it }
            settings.autoCutTD?.let { printerInfo.isAutoCut = it }
            // cutPausePT can only switch isAutoCut on, never off. With autoCut false and cutPause
            // true the result is true, and with autoCut true the result stays true either way.
            settings.cutPausePT?.let { printerInfo.isAutoCut = printerInfo.isAutoCut || it }
            // When chainPrintPT is present, isCutAtEnd is its negation and the QL and TD
            // cut-at-end values are ignored. Otherwise TD is applied after QL and wins if both are
            // set.
            settings.chainPrintPT?.let { printerInfo.isCutAtEnd = !it /* chain = don't cut at end*/ } ?: run {
                                         settings.cutAtEndQL?.let{ printerInfo.isCutAtEnd = it }
                                         settings.cutAtEndTD?.let{ printerInfo.isCutAtEnd = it }
            }
            settings.autoCutForEachPageCountPT?.let { printerInfo.numberOfAutoCutPages = it }
            settings.autoCutForEachPageCountQL?.let { printerInfo.numberOfAutoCutPages = it }
            settings.autoCutForEachPageCountTD?.let { printerInfo.numberOfAutoCutPages = it }
            settings.specialTapePrintPT?.let { printerInfo.isSpecialTape = it }
            settings.halfCutPT?.let { printerInfo.isHalfCut = it }
            // compress feeds two properties: rawMode in the required block and mode9 here.
            settings.compress?.let { printerInfo.mode9 = convertCompressModeToMode9(it)
            }
            // The PT resolution is preferred over the QL one. With neither present, only the
            // quality value is converted.
            settings.printQuality?.let{
                val pt = settings.resolutionPT
                val ql = settings.resolutionQL
                if (pt != null) {
                    printerInfo.printQuality = convertPrintQualityAndResolution(it, pt)
                } else if (ql != null) {
                    printerInfo.printQuality = convertPrintQualityAndResolution(it, ql)
                } else {
                    printerInfo.printQuality = convertPrintQuality(it)
                }
            }
            settings.printDashLinePJ?.let { printerInfo.dashLine = it }
            settings.cutmarkPrintPT?.let { printerInfo.isCutMark = it }
            // workPath takes the last non-null value in the order MW, PJ, PT, QL, RJ, TD.
            settings.workPathMW?.let { printerInfo.workPath = it }
            settings.workPathPJ?.let { printerInfo.workPath = it }
            settings.workPathPT?.let { printerInfo.workPath = it }
            settings.workPathQL?.let { printerInfo.workPath = it }
            settings.workPathRJ?.let { printerInfo.workPath = it }
            settings.workPathTD?.let { printerInfo.workPath = it }
            settings.paperTypePJ?.let { printerInfo.pjPaperKind = convertPaperTypePJ(it) }
            settings.forceVanishingMarginPT?.let { printerInfo.banishMargin = it }
            settings.forceStretchPrintableAreaPJ?.let { printerInfo.forceStretchPrintableArea = it }
            settings.biColorRedEnhancementQL?.let { printerInfo.biColorRedEnhancement = it }
            settings.biColorGreenEnhancementQL?.let { printerInfo.biColorGreenEnhancement = it }
            settings.biColorBlueEnhancementQL?.let { printerInfo.biColorBlueEnhancement = it }
        }

        /**
         * Returns Nothing, so it can sit on the right of any elvis expression whatever the field's
         * type. The thrown exception carries no message.
         */
        @Throws(IllegalArgumentException::class) private fun raiseException(): Nothing { throw IllegalArgumentException() }
    }
}
