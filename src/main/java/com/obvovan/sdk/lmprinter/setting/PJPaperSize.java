package com.obvovan.sdk.lmprinter.setting;

import java.io.Serializable;

/**
 * The class for paper size.
 */
public class PJPaperSize implements Serializable {

    /**
     * Paper size types
     */
    public enum PaperSize {
        A4,
        Legal,
        Letter,
        A5,
        Custom
    }

    private PaperSize paperSize;
    private PJCustomPaperSize customPaperSize;

    /**
     * Private so that a Custom size comes only from newCustomPaper and a standard size only from
     * newPaperSize.
     */
    private PJPaperSize(PaperSize paperSize, PJCustomPaperSize customPaperSize) {
        this.paperSize = paperSize;
        this.customPaperSize = customPaperSize;
    }

    /**
     * Create a new instance for paper size
     * @param paperSize paper size
     * @return Instance
     */
    public static PJPaperSize newPaperSize(PaperSize paperSize) {
        // Standard sizes carry no custom settings, so getCustomPaperSize returns null for them.
        return new PJPaperSize(paperSize, null);
    }

    /**
     * Create a new instance for custom paper size
     * @param customPaperSize setting for paper size
     * @return Instance
     */
    public static PJPaperSize newCustomPaper(PJCustomPaperSize customPaperSize) {
        // The paper size is always Custom here; a null argument is stored as given.
        return new PJPaperSize(PaperSize.Custom, customPaperSize);
    }

    public PaperSize getPaperSize() {
        return paperSize;
    }

    public PJCustomPaperSize getCustomPaperSize() {
        return customPaperSize;
    }
}
