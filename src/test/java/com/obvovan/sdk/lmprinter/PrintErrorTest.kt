package com.obvovan.sdk.lmprinter

import org.junit.Assert.assertEquals
import org.junit.Test

class PrintErrorTest {
    /** The module's printPDF tells these three errors apart by their text. */
    @Test
    fun toStringKeepsTheTextsTheModuleMatches() {
        val text = { code: PrintError.ErrorCode -> PrintError(code, null, emptyList()).toString() }
        assertEquals("FilepathURLError : The path is null or empty.", text(PrintError.ErrorCode.FilepathURLError))
        assertEquals("PrinterStatusErrorPaperEmpty : No media is in the printer.", text(PrintError.ErrorCode.PrinterStatusErrorPaperEmpty))
        assertEquals("PrinterStatusErrorMediaCannotBeFed : Printer cannot feed paper or paper is empty.",
            text(PrintError.ErrorCode.PrinterStatusErrorMediaCannotBeFed))
    }
}
