/*
 * Checks that copyPrintSettings carries every setting over to a copy for another model. Each
 * settings object first gets non-default values. assertCopied then compares each field
 * reflectively and expects only printerModel to change.
 */
package com.obvovan.sdk.lmprinter.setting

import com.obvovan.sdk.lmprinter.PrinterModel
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings.*
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Modifier

class PrintSettingsCopyTest {
    /** Every field of the copy equals the source's, except the model, which is the new one. */
    private fun assertCopied(source: Any, copy: Any, model: PrinterModel) {
        // declaredFields lists only fields declared on the source's own class, not inherited ones;
        // static fields are skipped because they are not per-object.
        for (f in source.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }) {
            // Lets private fields be read.
            f.isAccessible = true
            // The field name is the failure message, so a failed assertion names the setting the
            // copy left out.
            assertEquals(f.name, if (f.name == "printerModel") model else f.get(source), f.get(copy))
        }
    }

    /**
     * Sets a non-default value on each shared image setting; both settings objects below use it.
     */
    private fun PrintImageSettings.changeImageSettings() {
        scaleMode = ScaleMode.ScaleValue; scaleValue = 2.5f; printOrientation = Orientation.Landscape
        halftone = Halftone.ErrorDiffusion; hAlignment = HorizontalAlignment.Right; vAlignment = VerticalAlignment.Bottom
        compress = CompressMode.Tiff; halftoneThreshold = 100; numCopies = 3; isSkipStatusCheck = true
        printQuality = PrintQuality.Fast
    }

    @Test
    fun copyForAnotherModelKeepsEverySetting() {
        // Each value differs from the defaults, so a setting left out of the copy fails.
        val mw = MWPrintSettings(PrinterModel.MW_260).apply { changeImageSettings(); paperSize = MWPrintSettings.PaperSize.A7; workPath = "/w" }
        assertCopied(mw, mw.copyPrintSettings(PrinterModel.MW_270), PrinterModel.MW_270)

        val pj = PJPrintSettings(PrinterModel.PJ_763).apply {
            changeImageSettings()
            paperSize = PJPaperSize.newCustomPaper(PJCustomPaperSize(2400, 3300))
            paperType = PJPrintSettings.PaperType.CutSheet
            paperInsertionPosition = PJPrintSettings.PaperInsertionPosition.Center
            feedMode = PJPrintSettings.FeedMode.FixedPage; extraFeedDots = 12
            density = PJPrintSettings.Density.StrongLevel2; rollCase = PJPrintSettings.RollCase.PARC001
            printSpeed = PJPrintSettings.PrintSpeed.LowSpeed; isUsingCarbonCopyPaper = true; isPrintDashLine = true
            workPath = "/w"; forceStretchPrintableArea = 4
        }
        // The PJ copy goes to PJ_883, which is the only field expected to differ.
        assertCopied(pj, pj.copyPrintSettings(PrinterModel.PJ_883), PrinterModel.PJ_883)
    }
}
