/*
 * Gives one read-only view over a print-settings object whose concrete type is only known at
 * runtime. Each property uses `as?` to cast the wrapped object to one settings type and read one
 * member. A property therefore yields null whenever the object is not that type. The cast runs
 * again on every read and nothing is cached, so values follow the wrapped object's current state.
 * The name suffix tells which type a property casts to.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.sdk.lmprinter.setting.CustomPaperSize
import com.obvovan.sdk.lmprinter.setting.MWPrintSettings
import com.obvovan.sdk.lmprinter.setting.PJPaperSize
import com.obvovan.sdk.lmprinter.setting.PJPrintSettings
import com.obvovan.sdk.lmprinter.setting.PTPrintSettings
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings
import com.obvovan.sdk.lmprinter.setting.QLPrintSettings
import com.obvovan.sdk.lmprinter.setting.RJPrintSettings
import com.obvovan.sdk.lmprinter.setting.TDPrintSettings

/**
 * Holding `printSettings` as `Any` means construction accepts any object; an object of none of the
 * listed types simply makes every getter return null.
 */
class GeneralPrintSettings(private val printSettings: Any) {

    /**
     * This first group casts to `PrintImageSettings`, so it yields values only for objects
     * assignable to that type.
     */
    val printerModel: PrinterModel?
        get() = (printSettings as? PrintImageSettings)?.printerModel

    val scaleMode: PrintImageSettings.ScaleMode?
        get() = (printSettings as? PrintImageSettings)?.scaleMode

    val scaleValue: Float?
        get() = (printSettings as? PrintImageSettings)?.scaleValue

    val printOrientation: PrintImageSettings.Orientation?
        get() = (printSettings as? PrintImageSettings)?.printOrientation

    val halftone: PrintImageSettings.Halftone?
        get() = (printSettings as? PrintImageSettings)?.halftone

    val hAlignment: PrintImageSettings.HorizontalAlignment?
        get() = (printSettings as? PrintImageSettings)?.hAlignment

    val vAlignment: PrintImageSettings.VerticalAlignment?
        get() = (printSettings as? PrintImageSettings)?.vAlignment

    val compress: PrintImageSettings.CompressMode?
        get() = (printSettings as? PrintImageSettings)?.compress

    val halftoneThreshold: Int?
        get() = (printSettings as? PrintImageSettings)?.halftoneThreshold

    val numCopies: Int?
        get() = (printSettings as? PrintImageSettings)?.numCopies

    /**
     * Boolean getters drop the `is` prefix of the underlying accessor, here `isSkipStatusCheck`; a
     * failed cast gives null rather than false.
     */
    val skipStatusCheck: Boolean?
        get() = (printSettings as? PrintImageSettings)?.isSkipStatusCheck

    val printQuality: PrintImageSettings.PrintQuality?
        get() = (printSettings as? PrintImageSettings)?.printQuality

    //ピータッチ系
    val labelSizePT: PTPrintSettings.LabelSize?
        get() = (printSettings as? PTPrintSettings)?.labelSize

    /**
     * PT-suffixed properties cast to `PTPrintSettings`, so they return null for any other settings
     * type, even one that has a member of the same name.
     */
    val cutmarkPrintPT: Boolean?
        get() = (printSettings as? PTPrintSettings)?.isCutmarkPrint

    val cutPausePT: Boolean?
        get() = (printSettings as? PTPrintSettings)?.isCutPause

    val autoCutPT: Boolean?
        get() = (printSettings as? PTPrintSettings)?.isAutoCut

    val halfCutPT: Boolean?
        get() = (printSettings as? PTPrintSettings)?.isHalfCut

    val chainPrintPT: Boolean?
        get() = (printSettings as? PTPrintSettings)?.isChainPrint

    val specialTapePrintPT: Boolean?
        get() = (printSettings as? PTPrintSettings)?.isSpecialTapePrint

    /**
     * Resolution is typed as `PrintImageSettings.Resolution` even though it is read from
     * `PTPrintSettings`, so the PT and QL resolutions share one enum type.
     */
    val resolutionPT: PrintImageSettings.Resolution?
        get() = (printSettings as? PTPrintSettings)?.resolution

    val autoCutForEachPageCountPT: Int?
        get() = (printSettings as? PTPrintSettings)?.autoCutForEachPageCount

    val forceVanishingMarginPT: Boolean?
        get() = (printSettings as? PTPrintSettings)?.isForceVanishingMargin

    /**
     * Each settings type has its own `workPath` getter, so callers must use the one matching the
     * wrapped type.
     */
    val workPathPT: String?
        get() = (printSettings as? PTPrintSettings)?.workPath

    /**
     * The QL group follows the same pattern against `QLPrintSettings`; its label size is the
     * nested `QLPrintSettings.LabelSize`, a different type from the PT one.
     */
    val labelSizeQL: QLPrintSettings.LabelSize?
        get() = (printSettings as? QLPrintSettings)?.labelSize

    val autoCutQL: Boolean?
        get() = (printSettings as? QLPrintSettings)?.isAutoCut

    val cutAtEndQL: Boolean?
        get() = (printSettings as? QLPrintSettings)?.isCutAtEnd

    val resolutionQL: PrintImageSettings.Resolution?
        get() = (printSettings as? QLPrintSettings)?.resolution

    val autoCutForEachPageCountQL: Int?
        get() = (printSettings as? QLPrintSettings)?.autoCutForEachPageCount

    /**
     * The three bi-color enhancement values pass through as raw Ints, with no clamping or
     * conversion here.
     */
    val biColorRedEnhancementQL: Int?
        get() = (printSettings as? QLPrintSettings)?.biColorRedEnhancement

    val biColorGreenEnhancementQL: Int?
        get() = (printSettings as? QLPrintSettings)?.biColorGreenEnhancement

    val biColorBlueEnhancementQL: Int?
        get() = (printSettings as? QLPrintSettings)?.biColorBlueEnhancement

    val workPathQL: String?
        get() = (printSettings as? QLPrintSettings)?.workPath

    //カスタムサイズ系
    val customPaperSizeRJ: CustomPaperSize?
        get() = (printSettings as? RJPrintSettings)?.customPaperSize

    /**
     * The RJ group casts to `RJPrintSettings`; its custom paper size shares the `CustomPaperSize`
     * type with TD, while density uses RJ's own nested enum.
     */
    val densityRJ: RJPrintSettings.Density?
        get() = (printSettings as? RJPrintSettings)?.density

    val rotate180degreesRJ: Boolean?
        get() = (printSettings as? RJPrintSettings)?.isRotate180degrees

    val peelLabelRJ: Boolean?
        get() = (printSettings as? RJPrintSettings)?.isPeelLabel

    val workPathRJ: String?
        get() = (printSettings as? RJPrintSettings)?.workPath

    /**
     * The MW group exposes only paper size and work path.
     */
    val paperSizeMW: MWPrintSettings.PaperSize?
        get() = (printSettings as? MWPrintSettings)?.paperSize

    val workPathMW: String?
        get() = (printSettings as? MWPrintSettings)?.workPath

    //カスタムサイズ系
    val customPaperSizeTD: CustomPaperSize?
        get() = (printSettings as? TDPrintSettings)?.customPaperSize

    /**
     * The TD group repeats RJ's custom size, density and peel label options, and adds the
     * auto-cut, cut-at-end and page-count options also found under QL.
     */
    val densityTD: TDPrintSettings.Density?
        get() = (printSettings as? TDPrintSettings)?.density

    val peelLabelTD: Boolean?
        get() = (printSettings as? TDPrintSettings)?.isPeelLabel

    val workPathTD: String?
        get() = (printSettings as? TDPrintSettings)?.workPath

    val autoCutTD: Boolean?
        get() = (printSettings as? TDPrintSettings)?.isAutoCut

    val cutAtEndTD: Boolean?
        get() = (printSettings as? TDPrintSettings)?.isCutAtEnd

    val autoCutForEachPageCountTD: Int?
        get() = (printSettings as? TDPrintSettings)?.autoCutForEachPageCount

    /**
     * The PJ group casts to `PJPrintSettings`; its paper size is the top-level `PJPaperSize`, not
     * a type nested in `PJPrintSettings`.
     */
    val paperSizePJ: PJPaperSize?
        get() = (printSettings as? PJPrintSettings)?.paperSize

    val paperTypePJ: PJPrintSettings.PaperType?
        get() = (printSettings as? PJPrintSettings)?.paperType

    val paperInsertionPositionPJ: PJPrintSettings.PaperInsertionPosition?
        get() = (printSettings as? PJPrintSettings)?.paperInsertionPosition

    val feedModePJ: PJPrintSettings.FeedMode?
        get() = (printSettings as? PJPrintSettings)?.feedMode

    val extraFeedDotsPJ: Int?
        get() = (printSettings as? PJPrintSettings)?.extraFeedDots

    val densityPJ: PJPrintSettings.Density?
        get() = (printSettings as? PJPrintSettings)?.density

    val rollCasePJ: PJPrintSettings.RollCase?
        get() = (printSettings as? PJPrintSettings)?.rollCase

    val printSpeedPJ: PJPrintSettings.PrintSpeed?
        get() = (printSettings as? PJPrintSettings)?.printSpeed

    val usingCarbonCopyPaperPJ: Boolean?
        get() = (printSettings as? PJPrintSettings)?.isUsingCarbonCopyPaper

    val printDashLinePJ: Boolean?
        get() = (printSettings as? PJPrintSettings)?.isPrintDashLine

    val workPathPJ: String?
        get() = (printSettings as? PJPrintSettings)?.workPath

    val forceStretchPrintableAreaPJ: Int?
        get() = (printSettings as? PJPrintSettings)?.forceStretchPrintableArea
}
