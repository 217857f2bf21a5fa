/*
 * Translates the newer lmprinter settings into the values that the legacy PrinterInfo,
 * CustomPaperInfo and LabelInfo types take, with one internal function per setting. The functions
 * keep no state and can be called in any order. Most are when expressions that map one enum
 * constant to another, while densities, speeds and label sizes become ints and the compress mode
 * becomes two booleans. Some SDK values fold onto one legacy value, so a result cannot always be
 * traced back to its input: two speeds share each of four codes, and a Low or High resolution
 * hides the quality. The label and custom paper conversions also depend on the printer model.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.ptouch.sdk.CustomPaperInfo
import com.obvovan.ptouch.sdk.LabelInfo
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.lmprinter.setting.CustomPaperSize
import com.obvovan.sdk.lmprinter.setting.MWPrintSettings
import com.obvovan.sdk.lmprinter.setting.PJPaperSize
import com.obvovan.sdk.lmprinter.setting.PJPrintSettings
import com.obvovan.sdk.lmprinter.setting.PTPrintSettings
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings
import com.obvovan.sdk.lmprinter.setting.QLPrintSettings
import com.obvovan.sdk.lmprinter.setting.RJPrintSettings
import com.obvovan.sdk.lmprinter.setting.TDPrintSettings

/*
    Each function maps one SDK setting onto the value that the legacy PrinterInfo takes.
 */

/**
 * The legacy model list has the same names, so the model is found by its name.
 */
internal fun convertPrinterModel(printerModel: PrinterModel): PrinterInfo.Model =
    PrinterInfo.Model.valueOf(printerModel.name)

/**
 * Like most converters here, this is a when expression with no else branch, so Kotlin needs every
 * Orientation constant to be named. A constant added on the SDK side must get a branch here before
 * the code builds again.
 */
internal fun convertOrientation(orientation: PrintImageSettings.Orientation): PrinterInfo.Orientation =
    when (orientation) {
        PrintImageSettings.Orientation.Portrait -> PrinterInfo.Orientation.PORTRAIT
        PrintImageSettings.Orientation.Landscape -> PrinterInfo.Orientation.LANDSCAPE
    }

internal fun convertScaleMode(scaleMode: PrintImageSettings.ScaleMode): PrinterInfo.PrintMode =
    when (scaleMode) {
        PrintImageSettings.ScaleMode.ActualSize -> PrinterInfo.PrintMode.ORIGINAL
        PrintImageSettings.ScaleMode.FitPageAspect -> PrinterInfo.PrintMode.FIT_TO_PAGE
        PrintImageSettings.ScaleMode.FitPaperAspect -> PrinterInfo.PrintMode.FIT_TO_PAPER
        // Only the mode is chosen here, because the scale factor is not an input. The result
        // therefore carries no factor, just SCALE.
        PrintImageSettings.ScaleMode.ScaleValue -> PrinterInfo.PrintMode.SCALE
    }

/**
 * Constants are matched by hand, not by name, even though they differ only in case (PatternDither
 * and PATTERNDITHER). A rename on either side breaks the build here rather than failing at run
 * time, which is how the valueOf lookup in convertPrinterModel would fail.
 */
internal fun convertHalftone(halftone: PrintImageSettings.Halftone): PrinterInfo.Halftone =
    when (halftone) {
        PrintImageSettings.Halftone.PatternDither -> PrinterInfo.Halftone.PATTERNDITHER
        PrintImageSettings.Halftone.ErrorDiffusion -> PrinterInfo.Halftone.ERRORDIFFUSION
        PrintImageSettings.Halftone.Threshold -> PrinterInfo.Halftone.THRESHOLD
    }

internal fun convertHorizontalAlignment(alignment: PrintImageSettings.HorizontalAlignment): PrinterInfo.Align =
    when (alignment) {
        PrintImageSettings.HorizontalAlignment.Left -> PrinterInfo.Align.LEFT
        PrintImageSettings.HorizontalAlignment.Center -> PrinterInfo.Align.CENTER
        PrintImageSettings.HorizontalAlignment.Right -> PrinterInfo.Align.RIGHT
    }

internal fun convertVerticalAlignment(alignment: PrintImageSettings.VerticalAlignment): PrinterInfo.VAlign =
    when (alignment) {
        PrintImageSettings.VerticalAlignment.Top -> PrinterInfo.VAlign.TOP
        // The SDK's vertical Center becomes MIDDLE in the legacy VAlign, while horizontal Center
        // stays CENTER in Align.
        PrintImageSettings.VerticalAlignment.Center -> PrinterInfo.VAlign.MIDDLE
        PrintImageSettings.VerticalAlignment.Bottom -> PrinterInfo.VAlign.BOTTOM
    }

/**
 * Raw mode sends the data uncompressed, so it is on only for CompressMode.None.
 */
internal fun convertCompressModeToRawMode(compress: PrintImageSettings.CompressMode): Boolean =
    compress == PrintImageSettings.CompressMode.None

/**
 * This boolean and the raw mode boolean come from the same CompressMode: None gives raw mode true
 * and this false, and Mode9 gives this true and raw mode false. No mode makes both true, because a
 * value cannot equal both constants.
 */
internal fun convertCompressModeToMode9(compress: PrintImageSettings.CompressMode): Boolean =
    compress == PrintImageSettings.CompressMode.Mode9

internal fun convertPaperSizeMW(paperSize: MWPrintSettings.PaperSize): PrinterInfo.PaperSize =
    when (paperSize) {
        MWPrintSettings.PaperSize.A6 -> PrinterInfo.PaperSize.A6
        MWPrintSettings.PaperSize.A7 -> PrinterInfo.PaperSize.A7
    }

/**
 * Only the kind of paper; the dots of a custom size are written apart by the caller.
 */
internal fun convertPaperSizePJ(paperSize: PJPaperSize): PrinterInfo.PaperSize =
    when (paperSize.paperSize) {
        // The when reads the nested paperSize enum inside the PJPaperSize wrapper, not the wrapper
        // itself.
        PJPaperSize.PaperSize.A4 -> PrinterInfo.PaperSize.A4
        PJPaperSize.PaperSize.Legal -> PrinterInfo.PaperSize.LEGAL
        PJPaperSize.PaperSize.Letter -> PrinterInfo.PaperSize.LETTER
        PJPaperSize.PaperSize.A5 -> PrinterInfo.PaperSize.A5
        PJPaperSize.PaperSize.Custom -> PrinterInfo.PaperSize.CUSTOM
    }

/**
 * A measured paper for the model. A ByFile paper has no measures, so it gives null; its bin file
 * path is what the legacy SDK takes instead.
 */
internal fun convertCustomPaperSize(customPaperSize: CustomPaperSize, printerModel: PrinterModel): CustomPaperInfo? {
    // Roll, DieCut and MarkRoll each map one to one onto the legacy PaperKind.
    val paperKind = when (customPaperSize.paperKind) {
        CustomPaperSize.PaperKind.Roll -> CustomPaperInfo.PaperKind.ROLL
        CustomPaperSize.PaperKind.DieCut -> CustomPaperInfo.PaperKind.DIE_CUT
        CustomPaperSize.PaperKind.MarkRoll -> CustomPaperInfo.PaperKind.MARK_ROLL
        // This return leaves convertCustomPaperSize as a whole, not just the when. For a ByFile
        // paper, the unit, the margins and the constructor below are never reached.
        CustomPaperSize.PaperKind.ByFile -> return null
    }
    // The width, length, margins, gap and mark values below are passed as they are, with no
    // conversion between inches and millimetres. The unit goes beside them so that the legacy
    // object reads them in the unit the caller chose.
    val unit = when (customPaperSize.unit) {
        CustomPaperSize.Unit.Inch -> CustomPaperInfo.Unit.INCH
        CustomPaperSize.Unit.Mm -> CustomPaperInfo.Unit.MM
    }
    val margins = customPaperSize.margins
    // The arguments are positional: model, kind, unit, width, length, then the margins as top,
    // left, bottom, right, then gap length, mark vertical offset and mark length. This order must
    // match CustomPaperInfo's parameters. Kotlin enum valueOf throws IllegalArgumentException when
    // no constant has the given name, so convertPrinterModel fails here for a model without a
    // legacy match of the same name.
    return CustomPaperInfo(
        convertPrinterModel(printerModel), paperKind, unit, customPaperSize.width, customPaperSize.length,
        margins.top, margins.left, margins.bottom, margins.right,
        customPaperSize.gapLength, customPaperSize.markVerticalOffset, customPaperSize.markLength
    )
}

/**
 * The label's index (ordinal) in the legacy PT label table, as PrinterInfo.labelNameIndex holds it.
 */
internal fun convertLabelSizePT(labelSize: PTPrintSettings.LabelSize): Int =
    when (labelSize) {
        // Each branch yields a LabelInfo.PT constant, and .ordinal is applied once to the whole
        // when. The result is therefore that constant's position in LabelInfo.PT, so reordering
        // that enum changes every index this function returns.
        PTPrintSettings.LabelSize.Width3_5mm -> LabelInfo.PT.W3_5
        PTPrintSettings.LabelSize.Width6mm -> LabelInfo.PT.W6
        PTPrintSettings.LabelSize.Width9mm -> LabelInfo.PT.W9
        PTPrintSettings.LabelSize.Width12mm -> LabelInfo.PT.W12
        PTPrintSettings.LabelSize.Width18mm -> LabelInfo.PT.W18
        PTPrintSettings.LabelSize.Width24mm -> LabelInfo.PT.W24
        PTPrintSettings.LabelSize.Width36mm -> LabelInfo.PT.W36
        PTPrintSettings.LabelSize.WidthFL_21x45mm -> LabelInfo.PT.FLE_W21H45
        // The HS sizes are split across two legacy groups. Widths 5.8, 8.8, 11.7, 17.7 and 23.6 mm
        // go to HS_ entries named by the rounded width. Widths 5.2, 9.0, 11.2, 21.0 and 31.0 mm go
        // to HS3_ entries.
        PTPrintSettings.LabelSize.WidthHS_5_8mm -> LabelInfo.PT.HS_W6
        PTPrintSettings.LabelSize.WidthHS_8_8mm -> LabelInfo.PT.HS_W9
        PTPrintSettings.LabelSize.WidthHS_11_7mm -> LabelInfo.PT.HS_W12
        PTPrintSettings.LabelSize.WidthHS_17_7mm -> LabelInfo.PT.HS_W18
        PTPrintSettings.LabelSize.WidthHS_23_6mm -> LabelInfo.PT.HS_W24
        PTPrintSettings.LabelSize.WidthHS_5_2mm -> LabelInfo.PT.HS3_W5_2
        PTPrintSettings.LabelSize.WidthHS_9_0mm -> LabelInfo.PT.HS3_W9
        PTPrintSettings.LabelSize.WidthHS_11_2mm -> LabelInfo.PT.HS3_W11_2
        PTPrintSettings.LabelSize.WidthHS_21_0mm -> LabelInfo.PT.HS3_W21
        PTPrintSettings.LabelSize.WidthHS_31_0mm -> LabelInfo.PT.HS3_W31
    }.ordinal

/**
 * The label's index (ordinal) in the model's legacy QL table: QL1115 for the models named QL_11*,
 * QL700 for the others. A label is found by its id, which is the same in both tables; a label
 * that the table lacks gives the table's UNSUPPORT index.
 */
internal fun convertLabelSizeQL(labelSize: QLPrintSettings.LabelSize, modelName: String): Int {
    // Every id is read from a LabelInfo constant rather than written as a number. Most come from
    // the QL1115 table, and the last two come from QL700.
    val id = when (labelSize) {
        QLPrintSettings.LabelSize.DieCutW17H54 -> LabelInfo.QL1115.W17H54.id
        QLPrintSettings.LabelSize.DieCutW17H87 -> LabelInfo.QL1115.W17H87.id
        QLPrintSettings.LabelSize.DieCutW23H23 -> LabelInfo.QL1115.W23H23.id
        QLPrintSettings.LabelSize.DieCutW29H42 -> LabelInfo.QL1115.W29H42.id
        QLPrintSettings.LabelSize.DieCutW29H90 -> LabelInfo.QL1115.W29H90.id
        QLPrintSettings.LabelSize.DieCutW38H90 -> LabelInfo.QL1115.W38H90.id
        QLPrintSettings.LabelSize.DieCutW39H48 -> LabelInfo.QL1115.W39H48.id
        QLPrintSettings.LabelSize.DieCutW52H29 -> LabelInfo.QL1115.W52H29.id
        QLPrintSettings.LabelSize.DieCutW62H29 -> LabelInfo.QL1115.W62H29.id
        QLPrintSettings.LabelSize.DieCutW62H100 -> LabelInfo.QL1115.W62H100.id
        QLPrintSettings.LabelSize.DieCutW60H86 -> LabelInfo.QL1115.W60H86.id
        QLPrintSettings.LabelSize.DieCutW102H51 -> LabelInfo.QL1115.W102H51.id
        QLPrintSettings.LabelSize.DieCutW102H152 -> LabelInfo.QL1115.W102H152.id
        QLPrintSettings.LabelSize.DieCutW103H164 -> LabelInfo.QL1115.W103H164.id
        QLPrintSettings.LabelSize.RollW12 -> LabelInfo.QL1115.W12.id
        QLPrintSettings.LabelSize.RollW29 -> LabelInfo.QL1115.W29.id
        QLPrintSettings.LabelSize.RollW38 -> LabelInfo.QL1115.W38.id
        QLPrintSettings.LabelSize.RollW50 -> LabelInfo.QL1115.W50.id
        QLPrintSettings.LabelSize.RollW54 -> LabelInfo.QL1115.W54.id
        QLPrintSettings.LabelSize.RollW62 -> LabelInfo.QL1115.W62.id
        QLPrintSettings.LabelSize.RollW102 -> LabelInfo.QL1115.W102.id
        QLPrintSettings.LabelSize.RollW103 -> LabelInfo.QL1115.W103.id
        QLPrintSettings.LabelSize.DTRollW90 -> LabelInfo.QL1115.DT_W90.id
        QLPrintSettings.LabelSize.DTRollW102 -> LabelInfo.QL1115.DT_W102.id
        QLPrintSettings.LabelSize.DTRollW102H51 -> LabelInfo.QL1115.DT_W102H51.id
        QLPrintSettings.LabelSize.DTRollW102H152 -> LabelInfo.QL1115.DT_W102H152.id
        // DieCutW54H29 and RollW62RB take their ids from the QL700 table. The lookup below still
        // picks the table by model name, like every other label.
        QLPrintSettings.LabelSize.DieCutW54H29 -> LabelInfo.QL700.W54H29.id
        QLPrintSettings.LabelSize.RollW62RB -> LabelInfo.QL700.W62RB.id
    }
    // Worked example: DieCutW29H90 with the model name QL_820NWB. That name does not start with
    // QL_11, so the id is looked up with QL700.valueFromID and that entry's ordinal is returned.
    // The check is a case-sensitive prefix match on the name passed in.
    return if (modelName.startsWith("QL_11")) LabelInfo.QL1115.valueFromID(id).ordinal
    else LabelInfo.QL700.valueFromID(id).ordinal
}

/**
 * PJ density 0 (WeakLevel5) to 10 (StrongLevel5) with Neutral 5. UsePrinterSetting is 11, past
 * the strongest level: the printer keeps the density stored in it.
 */
internal fun convertDensityPJ(density: PJPrintSettings.Density): Int =
    when (density) {
        // The eleven levels step by one from WeakLevel5 at 0, so each level's value is its
        // distance from WeakLevel5.
        PJPrintSettings.Density.WeakLevel5 -> 0
        PJPrintSettings.Density.WeakLevel4 -> 1
        PJPrintSettings.Density.WeakLevel3 -> 2
        PJPrintSettings.Density.WeakLevel2 -> 3
        PJPrintSettings.Density.WeakLevel1 -> 4
        PJPrintSettings.Density.Neutral -> 5
        PJPrintSettings.Density.StrongLevel1 -> 6
        PJPrintSettings.Density.StrongLevel2 -> 7
        PJPrintSettings.Density.StrongLevel3 -> 8
        PJPrintSettings.Density.StrongLevel4 -> 9
        PJPrintSettings.Density.StrongLevel5 -> 10
        PJPrintSettings.Density.UsePrinterSetting -> 11
    }

/**
 * RJ density -5 (WeakLevel5) to 5 (StrongLevel5) with Neutral 0. UsePrinterSetting is 6, past the
 * strongest level: the printer keeps the density stored in it.
 */
internal fun convertDensityRJ(density: RJPrintSettings.Density): Int =
    when (density) {
        // Every RJ value is the PJ value minus 5. For example, StrongLevel2 is 7 on PJ and 2 here,
        // and UsePrinterSetting is 11 on PJ and 6 here.
        RJPrintSettings.Density.WeakLevel5 -> -5
        RJPrintSettings.Density.WeakLevel4 -> -4
        RJPrintSettings.Density.WeakLevel3 -> -3
        RJPrintSettings.Density.WeakLevel2 -> -2
        RJPrintSettings.Density.WeakLevel1 -> -1
        RJPrintSettings.Density.Neutral -> 0
        RJPrintSettings.Density.StrongLevel1 -> 1
        RJPrintSettings.Density.StrongLevel2 -> 2
        RJPrintSettings.Density.StrongLevel3 -> 3
        RJPrintSettings.Density.StrongLevel4 -> 4
        RJPrintSettings.Density.StrongLevel5 -> 5
        RJPrintSettings.Density.UsePrinterSetting -> 6
    }

/**
 * TD density on the RJ scale (the legacy SDK keeps both in rjDensity): -5 to 5, Neutral 0,
 * UsePrinterSetting 6.
 */
internal fun convertDensityTD(density: TDPrintSettings.Density): Int =
    when (density) {
        // Branch for branch, these are the same numbers as in convertDensityRJ.
        TDPrintSettings.Density.WeakLevel5 -> -5
        TDPrintSettings.Density.WeakLevel4 -> -4
        TDPrintSettings.Density.WeakLevel3 -> -3
        TDPrintSettings.Density.WeakLevel2 -> -2
        TDPrintSettings.Density.WeakLevel1 -> -1
        TDPrintSettings.Density.Neutral -> 0
        TDPrintSettings.Density.StrongLevel1 -> 1
        TDPrintSettings.Density.StrongLevel2 -> 2
        TDPrintSettings.Density.StrongLevel3 -> 3
        TDPrintSettings.Density.StrongLevel4 -> 4
        TDPrintSettings.Density.StrongLevel5 -> 5
        TDPrintSettings.Density.UsePrinterSetting -> 6
    }

internal fun convertFeedModePJ(feedMode: PJPrintSettings.FeedMode): PrinterInfo.PjFeedMode =
    when (feedMode) {
        // NoFeed becomes FREE, while the other three feed modes keep their names, written in upper
        // case with underscores.
        PJPrintSettings.FeedMode.NoFeed -> PrinterInfo.PjFeedMode.FREE
        PJPrintSettings.FeedMode.FixedPage -> PrinterInfo.PjFeedMode.FIXED_PAGE
        PJPrintSettings.FeedMode.EndOfPage -> PrinterInfo.PjFeedMode.END_OF_PAGE
        PJPrintSettings.FeedMode.EndOfPageRetract -> PrinterInfo.PjFeedMode.END_OF_PAGE_RETRACT
    }

/**
 * PJ speed 0 HighSpeed, 1 MediumHighSpeed, 2 MediumLowSpeed, 3 LowSpeed, 4 Fast_DraftQuality,
 * 5 Fast_LineConversion, 6 UsePrinterSetting. Each inch-per-second speed is the named speed it
 * equals (validation issue 30): 2.5 High, 1.9 MediumHigh, 1.6 MediumLow, 1.1 Low.
 */
internal fun convertPrintSpeedPJ(printSpeed: PJPrintSettings.PrintSpeed): Int =
    when (printSpeed) {
        PJPrintSettings.PrintSpeed.HighSpeed -> 0
        PJPrintSettings.PrintSpeed.MediumHighSpeed -> 1
        PJPrintSettings.PrintSpeed.MediumLowSpeed -> 2
        PJPrintSettings.PrintSpeed.LowSpeed -> 3
        PJPrintSettings.PrintSpeed.Fast_DraftQuality -> 4
        PJPrintSettings.PrintSpeed.Fast_LineConversion -> 5
        PJPrintSettings.PrintSpeed.UsePrinterSetting -> 6
        // The inch-per-second speeds reuse codes 0 to 3 of the named speeds. For example, 0 comes
        // from both HighSpeed and Speed_2_5inchPerSec, so a code cannot be mapped back to a single
        // SDK constant.
        PJPrintSettings.PrintSpeed.Speed_2_5inchPerSec -> 0
        PJPrintSettings.PrintSpeed.Speed_1_9inchPerSec -> 1
        PJPrintSettings.PrintSpeed.Speed_1_6inchPerSec -> 2
        PJPrintSettings.PrintSpeed.Speed_1_1inchPerSec -> 3
    }

/**
 * The insertion position reuses the image alignment type Align and gives the same LEFT, CENTER and
 * RIGHT as convertHorizontalAlignment.
 */
internal fun convertPaperPosition(position: PJPrintSettings.PaperInsertionPosition): PrinterInfo.Align =
    when (position) {
        PJPrintSettings.PaperInsertionPosition.Left -> PrinterInfo.Align.LEFT
        PJPrintSettings.PaperInsertionPosition.Center -> PrinterInfo.Align.CENTER
        PJPrintSettings.PaperInsertionPosition.Right -> PrinterInfo.Align.RIGHT
    }

internal fun convertRollCasePJ(rollCase: PJPrintSettings.RollCase): PrinterInfo.PjRollCase =
    when (rollCase) {
        PJPrintSettings.RollCase.None -> PrinterInfo.PjRollCase.NONE
        // The legacy names drop the PARC001 prefix, so PARC001_NoAntiCurl becomes NO_ANTI_CURL and
        // PARC001_ShortFeed becomes SHORT_FEED. Plain PARC001 keeps its name.
        PJPrintSettings.RollCase.PARC001_NoAntiCurl -> PrinterInfo.PjRollCase.NO_ANTI_CURL
        PJPrintSettings.RollCase.PARC001 -> PrinterInfo.PjRollCase.PARC001
        PJPrintSettings.RollCase.PARC001_ShortFeed -> PrinterInfo.PjRollCase.SHORT_FEED
        PJPrintSettings.RollCase.KeepPrinterSetting -> PrinterInfo.PjRollCase.KEEP_PRINTER_SETTING
    }

/**
 * The legacy SDK takes one value for quality and resolution. A Low or High resolution decides it;
 * at Normal resolution the quality does (see convertPrintQuality). So a Fast quality is lost with
 * a Low or High resolution, which validation reports (QualityResolutionCheck).
 */
internal fun convertPrintQualityAndResolution(
    printQuality: PrintImageSettings.PrintQuality,
    resolution: PrintImageSettings.Resolution
): PrinterInfo.PrintQuality =
    when (resolution) {
        // Worked example: Fast with High gives HIGH_RESOLUTION, and so does Best with High.
        // Quality reaches the result only when the resolution is Normal.
        PrintImageSettings.Resolution.Low -> PrinterInfo.PrintQuality.LOW_RESOLUTION
        // Normal resolution passes the quality through: Fast gives DOUBLE_SPEED and Best gives
        // NORMAL.
        PrintImageSettings.Resolution.Normal -> convertPrintQuality(printQuality)
        PrintImageSettings.Resolution.High -> PrinterInfo.PrintQuality.HIGH_RESOLUTION
    }

/**
 * Best prints at normal speed, Fast at double speed.
 */
internal fun convertPrintQuality(printQuality: PrintImageSettings.PrintQuality): PrinterInfo.PrintQuality =
    when (printQuality) {
        PrintImageSettings.PrintQuality.Best -> PrinterInfo.PrintQuality.NORMAL
        PrintImageSettings.PrintQuality.Fast -> PrinterInfo.PrintQuality.DOUBLE_SPEED
    }

/**
 * PaperType maps one to one onto PjPaperKind, with each name kept apart from its case and
 * underscores.
 */
internal fun convertPaperTypePJ(paperType: PJPrintSettings.PaperType): PrinterInfo.PjPaperKind =
    when (paperType) {
        PJPrintSettings.PaperType.Roll -> PrinterInfo.PjPaperKind.ROLL
        PJPrintSettings.PaperType.CutSheet -> PrinterInfo.PjPaperKind.CUT_SHEET
        PJPrintSettings.PaperType.PerforatedRoll -> PrinterInfo.PjPaperKind.PERFORATED_ROLL
    }
