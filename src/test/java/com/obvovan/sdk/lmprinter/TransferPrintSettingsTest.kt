/*
 * Checks how TransferPrintSettings.transferSettings copies the settings of each printer family
 * into the fields of a PrinterInfo: cut flags, print quality, work path, label index and custom
 * paper. The transfer helper wraps the settings in GeneralPrintSettings, writes into a PrinterInfo
 * that defaults to a new one, and returns that same object. Tests can read the result, or pass in
 * a PrinterInfo with values already set to see what a transfer keeps or leaves.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.ptouch.sdk.CustomPaperInfo
import com.obvovan.ptouch.sdk.LabelInfo
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.lmprinter.setting.*
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings.PrintQuality
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings.Resolution
import org.junit.Assert.*
import org.junit.Test

class TransferPrintSettingsTest {
    private fun transfer(settings: Any, info: PrinterInfo = PrinterInfo()) =
        info.also { TransferPrintSettings.transferSettings(GeneralPrintSettings(settings), it) }

    /**
     * The builders start from the default settings of one model; block changes only the fields
     * under test.
     */
    private fun pt(block: PTPrintSettings.() -> Unit) = PTPrintSettings(PrinterModel.PT_P710BT).apply(block)
    private fun ql(model: PrinterModel = PrinterModel.QL_820NWB, block: QLPrintSettings.() -> Unit = {}) = QLPrintSettings(model).apply(block)

    @Test
    fun missingRequiredFieldThrowsAndKeepsTheFieldsBeforeIt() {
        // An object that is no settings type is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { transfer(Any()) }
        val info = PrinterInfo()
        // The model is copied before the null orientation throws, so a failed transfer leaves the
        // fields written before it in the caller's PrinterInfo.
        assertThrows(IllegalArgumentException::class.java) { transfer(ql { printOrientation = null }, info) }
        assertEquals(PrinterInfo.Model.QL_820NWB, info.printerModel)
    }

    @Test
    fun cutRules() {
        // Chain printing: no cut at the end. A cut pause turns auto cut on, and never off.
        val chain = transfer(pt { isChainPrint = true; isAutoCut = false; isCutPause = true })
        assertFalse(chain.isCutAtEnd)
        assertTrue(chain.isAutoCut)
        assertTrue(transfer(pt { isCutPause = false }).isAutoCut)
        // QL cut flags and the auto-cut page count pass through unchanged, 3 becoming
        // numberOfAutoCutPages.
        val q = transfer(ql { isCutAtEnd = false; isAutoCut = false; autoCutForEachPageCount = 3 })
        assertEquals(listOf(false, false, 3), listOf(q.isCutAtEnd, q.isAutoCut, q.numberOfAutoCutPages))
        assertFalse(transfer(TDPrintSettings(PrinterModel.TD_4550DNWB).apply { isCutAtEnd = false }).isCutAtEnd)
    }

    @Test
    fun qualityResolutionAndWorkPath() {
        // A Low or High resolution decides the legacy quality; at Normal the quality does.
        assertEquals(PrinterInfo.PrintQuality.HIGH_RESOLUTION, transfer(pt { resolution = Resolution.High }).printQuality)
        assertEquals(PrinterInfo.PrintQuality.LOW_RESOLUTION,
            transfer(ql { printQuality = PrintQuality.Fast; resolution = Resolution.Low }).printQuality)
        // With the resolution left at its default, Fast on MW maps to DOUBLE_SPEED.
        assertEquals(PrinterInfo.PrintQuality.DOUBLE_SPEED,
            transfer(MWPrintSettings(PrinterModel.MW_270).apply { printQuality = PrintQuality.Fast }).printQuality)
        // The work path of the settings reaches the printer; none leaves the printer's own.
        assertEquals("/q", transfer(ql { workPath = "/q" }).workPath)
        assertEquals("/old", transfer(ql(), PrinterInfo().apply { workPath = "/old" }).workPath)
    }

    @Test
    fun labelIndexIsTheOrdinalInTheModelsTable() {
        // The index is the enum ordinal in the model's table. The default PT label gives W24.
        // QL_820NWB uses the QL700 table and QL_1115NWB the QL1115 table, each giving its W62 for
        // the default QL settings.
        assertEquals(LabelInfo.PT.W24.ordinal, transfer(pt {}).labelNameIndex)
        assertEquals(LabelInfo.QL700.W62.ordinal, transfer(ql()).labelNameIndex)
        assertEquals(LabelInfo.QL1115.W62.ordinal, transfer(ql(PrinterModel.QL_1115NWB)).labelNameIndex)
        // A label with no entry in the model's table maps to UNSUPPORT.
        assertEquals(LabelInfo.QL700.UNSUPPORT.ordinal,
            transfer(ql { labelSize = QLPrintSettings.LabelSize.DTRollW90 }).labelNameIndex)
    }

    @Test
    fun customPapers() {
        // Margins are top, left, bottom, right, and are read back in that order below.
        val margins = CustomPaperSize.Margins(1f, 2f, 3f, 4f)
        val rj = transfer(RJPrintSettings(PrinterModel.RJ_4230B).apply {
            customPaperSize = CustomPaperSize.newDieCutPaperSize(58.5f, 40f, margins, 3f, CustomPaperSize.Unit.Mm)
        })
        val paper = rj.customPaperInfo
        assertEquals(listOf(PrinterInfo.Model.RJ_4230B, CustomPaperInfo.PaperKind.DIE_CUT, CustomPaperInfo.Unit.MM),
            listOf(paper.printerModel, paper.paperKind, paper.unit))
        assertEquals(listOf(58.5f, 40f, 1f, 2f, 3f, 4f, 3f),
            listOf(paper.width, paper.length, paper.topMargin, paper.leftMargin, paper.bottomMargin, paper.rightMargin, paper.gapLength))
        // The legacy integer width and length drop the fraction, so 58.5 becomes 58; customPaper
        // stays empty when the size comes from values.
        assertEquals(listOf("", 58, 40), listOf(rj.customPaper, rj.customPaperWidth, rj.customPaperLength))

        // A paper from a file sets only the path; customPaperInfo stays null.
        val td = transfer(TDPrintSettings(PrinterModel.TD_4550DNWB).apply { customPaperSize = CustomPaperSize.newFile("/p.bin") })
        assertEquals("/p.bin", td.customPaper)
        assertNull(td.customPaperInfo)

        val pj = transfer(PJPrintSettings(PrinterModel.PJ_763).apply { paperSize = PJPaperSize.newCustomPaper(PJCustomPaperSize(2400, 3300)) })
        // A PJ custom paper sets paper size CUSTOM and passes its width and length through as
        // given.
        assertEquals(listOf(PrinterInfo.PaperSize.CUSTOM, 2400, 3300), listOf(pj.paperSize, pj.customPaperWidth, pj.customPaperLength))
    }
}
