/*
 * Checks ValidatePrintSettingsImpl.validate, which returns the issues for a settings object, each
 * with a numeric code, a rank and a description. The helpers build settings for one model with
 * only the fields under test changed. The tests compare the codes, or code and description pairs,
 * in the order validate lists them; an empty list means the settings passed.
 */
package com.obvovan.sdk.lmprinter.setting

import com.obvovan.sdk.lmprinter.PrinterModel
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatePrintSettingsTest {
    private fun issues(settings: PrintSettings) = ValidatePrintSettingsImpl.validate(settings).issues
    private fun codes(settings: PrintSettings) = issues(settings).map { it.code }
    private fun pt(block: PTPrintSettings.() -> Unit) = PTPrintSettings(PrinterModel.PT_P710BT).apply(block)
    private fun pj(block: PJPrintSettings.() -> Unit) = PJPrintSettings(PrinterModel.PJ_763).apply(block)
    private fun ql(model: PrinterModel, block: QLPrintSettings.() -> Unit) = QLPrintSettings(model).apply(block)
    private val none = emptyList<Int>()

    @Test
    fun validateReportsTheIssuesOfTheSettings() {
        // Default QL_820NWB settings yield no issues.
        assertEquals(none, codes(QLPrintSettings(PrinterModel.QL_820NWB)))
        // Zero copies with chain printing yield codes 6 and 21 in that order, and the first has
        // rank Error.
        val report = issues(pt { numCopies = 0; isChainPrint = true })
        assertEquals(listOf(6, 21), report.map { it.code })
        assertEquals(ValidatePrintSettingsIssue.Rank.Error, report[0].rank)
    }

    @Test
    fun halftoneThreshold() {
        val threshold = { t: Int -> codes(pt { halftoneThreshold = t }) }
        // Thresholds 0, 31 and 225 each give an issue, and 0 and 31 give different codes, while 32
        // gives none.
        assertEquals(listOf(listOf(3), listOf(4), none, listOf(5)), listOf(0, 31, 32, 225).map(threshold))
        // Other halftones expect 128.
        assertEquals(listOf(28), codes(pt { halftone = Halftone.ErrorDiffusion; halftoneThreshold = 0 }))
        // PatternDither with the default threshold passes.
        assertEquals(none, codes(pt { halftone = Halftone.PatternDither }))
    }

    @Test
    fun scaleValue() {
        // In ScaleValue mode, 0 is refused and 0.5 accepted.
        assertEquals(listOf(7), codes(pt { scaleMode = ScaleMode.ScaleValue; scaleValue = 0f }))
        assertEquals(none, codes(pt { scaleMode = ScaleMode.ScaleValue; scaleValue = 0.5f }))
        // Other modes expect 1; the value is truncated first.
        assertEquals(none, codes(pt { scaleValue = 1.9f }))
        // ActualSize with a value of 2 gives code 8.
        assertEquals(listOf(8), codes(pt { scaleMode = ScaleMode.ActualSize; scaleValue = 2f }))
    }

    @Test
    fun cutsAndSpecialTape() {
        assertEquals(none, codes(pt { isChainPrint = true; isAutoCut = false }))
        // Special tape with half cut gives two issues, 22 and 23; special tape with auto cut off
        // passes.
        assertEquals(listOf(22, 23), codes(pt { isSpecialTapePrint = true; isHalfCut = true }))
        assertEquals(none, codes(pt { isSpecialTapePrint = true; isAutoCut = false }))
    }

    @Test
    fun customPaperMustComeFromFileOutsideRjAndTd() {
        val roll = CustomPaperSize.newRollPaperSize(58f, CustomPaperSize.Margins(0f, 0f, 0f, 0f), CustomPaperSize.Unit.Mm)
        val rj = { model: PrinterModel, paper: CustomPaperSize -> codes(RJPrintSettings(model).apply { customPaperSize = paper }) }
        // MW_270 takes a custom paper only from a file; a roll size gives 33.
        assertEquals(listOf(33), rj(PrinterModel.MW_270, roll))
        assertEquals(none, rj(PrinterModel.MW_270, CustomPaperSize.newFile("/p.bin")))
        // RJ_4230B takes a roll size.
        assertEquals(none, rj(PrinterModel.RJ_4230B, roll))
        // TD settings built for PJ_763 also give 33, so the check follows the model, not the
        // settings class.
        assertEquals(listOf(33), codes(TDPrintSettings(PrinterModel.PJ_763).apply { customPaperSize = roll }))
    }

    @Test
    fun pjRules() {
        // Each speed named in inches per second is reported with code 30 and a description naming
        // its equal speed; valueOf builds names such as Speed_2_5inchPerSec.
        for ((inch, named) in listOf("2_5" to "HighSpeed", "1_9" to "MediumHighSpeed", "1_6" to "MediumLowSpeed", "1_1" to "LowSpeed")) {
            val speed = PJPrintSettings.PrintSpeed.valueOf("Speed_${inch}inchPerSec")
            val found = issues(pj { printSpeed = speed }).map { it.code to it.description }
            assertEquals(listOf(30 to "The print speed $speed is the same as $named."), found)
        }
        // -1 and 1 are refused with different codes, 31 and 32.
        assertEquals(listOf(31), codes(pj { forceStretchPrintableArea = -1 }))
        assertEquals(listOf(32), codes(pj { forceStretchPrintableArea = 1 }))
        // EndOfPageRetract gives 34 unless the paper type is PerforatedRoll.
        assertEquals(listOf(34), codes(pj { feedMode = PJPrintSettings.FeedMode.EndOfPageRetract }))
        assertEquals(none, codes(pj {
            feedMode = PJPrintSettings.FeedMode.EndOfPageRetract; paperType = PJPrintSettings.PaperType.PerforatedRoll
        }))
    }

    @Test
    fun labelQualityAndResolution() {
        // The label check depends on the model: QL_820NWB refuses DieCutW102H51 with code 1, while
        // QL_1115NWB takes it.
        val notTaken = issues(ql(PrinterModel.QL_820NWB) { labelSize = QLPrintSettings.LabelSize.DieCutW102H51 })
        assertEquals(listOf(1 to "QL_820NWB does not take the label DieCutW102H51."), notTaken.map { it.code to it.description })
        assertEquals(none, codes(ql(PrinterModel.QL_1115NWB) { labelSize = QLPrintSettings.LabelSize.DieCutW102H51 }))
        // Heat shrink labels on PT models print only at Normal resolution.
        val hs = issues(pt { labelSize = PTPrintSettings.LabelSize.WidthHS_11_7mm; resolution = Resolution.High })
        assertEquals(listOf(35 to "PT_P710BT cannot print at High resolution on the label WidthHS_11_7mm."),
            hs.map { it.code to it.description })
        // At the default resolution, the heat shrink label passes.
        assertEquals(none, codes(pt { labelSize = PTPrintSettings.LabelSize.WidthHS_11_7mm }))
        // A quality other than the default is lost with a resolution other than the default.
        val fast = { r: Resolution -> codes(ql(PrinterModel.QL_820NWB) { printQuality = PrintQuality.Fast; resolution = r }) }
        // Fast quality gives 36 with High resolution and passes with Normal; Low resolution with
        // the default quality passes too.
        assertEquals(listOf(listOf(36), none), listOf(fast(Resolution.High), fast(Resolution.Normal)))
        assertEquals(none, codes(ql(PrinterModel.QL_820NWB) { resolution = Resolution.Low }))
    }
}
