package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

import java.io.Serializable;

/**
 * Print settings for PT series printers
 */
public class PTPrintSettings implements PrintSettings, PrintImageSettings, Serializable {
    /**
     * Fixed at construction.
     */
    private PrinterModel printerModel;

    /**
     * Every field below except workPath gets a value in setDefaultPrintSettings, so none is null
     * until a setter stores null.
     */
    private ScaleMode scaleMode;
    private float scaleValue;
    private Orientation printOrientation;
    private Halftone halftone;
    private HorizontalAlignment hAlignment;
    private VerticalAlignment vAlignment;
    private CompressMode compress;
    private int halftoneThreshold;
    private int numCopies;
    private boolean skipStatusCheck;
    private PrintQuality printQuality;
    private LabelSize labelSize;
    private boolean cutmarkPrint;
    private boolean cutPause;
    private boolean autoCut;
    private boolean halfCut;
    private boolean chainPrint;
    private boolean specialTapePrint;
    private Resolution resolution;
    private int autoCutForEachPageCount;
    private boolean forceVanishingMargin;
    /**
     * Not given a default, so it stays null until setWorkPath is called.
     */
    private String workPath;

    /**
     * Creation of PTPrintSettings class
     * Constructor of PTPrintSettings class
     * @param printerModel It is Printer Model Information
     */
    public PTPrintSettings(PrinterModel printerModel) {
        // There is no setter for printerModel, so the model stays the one passed here; a null
        // model is not rejected.
        this.printerModel = printerModel;
        // Fills every setting except workPath. The defaults never read printerModel, so every
        // model starts from the same values.
        setDefaultPrintSettings();
    }

    @Override
    public PrinterModel getPrinterModel() {
        return printerModel;
    }

    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    @Override
    public float getScaleValue() {
        return scaleValue;
    }

    @Override
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    @Override
    public Orientation getPrintOrientation() {
        return printOrientation;
    }

    @Override
    public void setPrintOrientation(Orientation printOrientation) {
        this.printOrientation = printOrientation;
    }

    @Override
    public Halftone getHalftone() {
        return halftone;
    }

    @Override
    public void setHalftone(Halftone halftone) {
        this.halftone = halftone;
    }

    @Override
    public HorizontalAlignment getHAlignment() {
        return hAlignment;
    }

    @Override
    public void setHAlignment(HorizontalAlignment hAlignment) {
        this.hAlignment = hAlignment;
    }

    @Override
    public VerticalAlignment getVAlignment() {
        return vAlignment;
    }

    @Override
    public void setVAlignment(VerticalAlignment vAlignment) {
        this.vAlignment = vAlignment;
    }

    @Override
    public CompressMode getCompress() {
        return compress;
    }

    @Override
    public void setCompress(CompressMode compress) {
        this.compress = compress;
    }

    @Override
    public int getHalftoneThreshold() {
        return halftoneThreshold;
    }

    @Override
    public void setHalftoneThreshold(int halftoneThreshold) {
        // Stored without a range check; a value outside the 0 to 255 range of the interface is
        // kept as is.
        this.halftoneThreshold = halftoneThreshold;
    }

    @Override
    public int getNumCopies() {
        return numCopies;
    }

    @Override
    public void setNumCopies(int numCopies) {
        // Zero or negative counts are stored as given.
        this.numCopies = numCopies;
    }

    @Override
    public boolean isSkipStatusCheck() {
        return skipStatusCheck;
    }

    @Override
    public void setSkipStatusCheck(boolean skipStatusCheck) {
        this.skipStatusCheck = skipStatusCheck;
    }

    @Override
    public PrintQuality getPrintQuality() {
        return printQuality;
    }

    @Override
    public void setPrintQuality(PrintQuality printQuality) {
        this.printQuality = printQuality;
    }

    /**
     * Get the label size.
     * @return the label size
     */
    public LabelSize getLabelSize() {
        return labelSize;
    }

    /**
     * Set the label size.
     * @param labelSize the label size
     */
    public void setLabelSize(LabelSize labelSize) {
        this.labelSize = labelSize;
    }

    /**
     * Get whether to print cut marks.
     * @return whether to print cut marks
     */
    public boolean isCutmarkPrint() {
        return cutmarkPrint;
    }

    /**
     * Set whether to print cut marks.
     * @param cutmarkPrint whether to print cut marks
     */
    public void setCutmarkPrint(boolean cutmarkPrint) {
        this.cutmarkPrint = cutmarkPrint;
    }

    /**
     * Get whether to pause for cutting.
     * @return whether to pause for cutting
     */
    public boolean isCutPause() {
        return cutPause;
    }

    /**
     * Set whether to pause for cutting.
     * @param cutPause whether to pause for cutting
     */
    public void setCutPause(boolean cutPause) {
        this.cutPause = cutPause;
    }

    /**
     * Get whether to cut automatically.
     * @return whether to cut automatically
     */
    public boolean isAutoCut() {
        return autoCut;
    }

    /**
     * Set whether to cut automatically.
     * @param autoCut whether to cut automatically
     */
    public void setAutoCut(boolean autoCut) {
        this.autoCut = autoCut;
    }

    /**
     * Get whether to half cut.
     * @return whether to half cut
     */
    public boolean isHalfCut() {
        return halfCut;
    }

    /**
     * Set whether to half cut.
     * @param halfCut whether to half cut
     */
    public void setHalfCut(boolean halfCut) {
        this.halfCut = halfCut;
    }

    /**
     * Get whether to chain print (not cutting after the last label).
     * @return whether to chain print (not cutting after the last label)
     */
    public boolean isChainPrint() {
        return chainPrint;
    }

    /**
     * Set whether to chain print (not cutting after the last label).
     * @param chainPrint whether to chain print (not cutting after the last label)
     */
    public void setChainPrint(boolean chainPrint) {
        this.chainPrint = chainPrint;
    }

    /**
     * Get whether the tape is a special tape.
     * @return whether the tape is a special tape
     */
    public boolean isSpecialTapePrint() {
        return specialTapePrint;
    }

    /**
     * Set whether the tape is a special tape.
     * @param specialTapePrint whether the tape is a special tape
     */
    public void setSpecialTapePrint(boolean specialTapePrint) {
        this.specialTapePrint = specialTapePrint;
    }

    /**
     * Get the resolution.
     * @return the resolution
     */
    public Resolution getResolution() {
        return resolution;
    }

    /**
     * Set the resolution.
     * @param resolution the resolution
     */
    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    /**
     * Get the number of pages between auto cuts.
     * @return the number of pages between auto cuts
     */
    public int getAutoCutForEachPageCount() {
        return autoCutForEachPageCount;
    }

    /**
     * Set the number of pages between auto cuts.
     * @param autoCutForEachPageCount the number of pages between auto cuts
     */
    public void setAutoCutForEachPageCount(int autoCutForEachPageCount) {
        // Stored as given, so zero or a negative count is not rejected. With the default of 1, a
        // cut follows every page when autoCut is on.
        this.autoCutForEachPageCount = autoCutForEachPageCount;
    }

    /**
     * Get whether to force the margin away.
     * @return whether to force the margin away
     */
    public boolean isForceVanishingMargin() {
        return forceVanishingMargin;
    }

    /**
     * Set whether to force the margin away.
     * @param forceVanishingMargin whether to force the margin away
     */
    public void setForceVanishingMargin(boolean forceVanishingMargin) {
        this.forceVanishingMargin = forceVanishingMargin;
    }

    /**
     * Get the working directory for printing PDF data.
     * @return the working directory for printing PDF data
     */
    public String getWorkPath() {
        return workPath;
    }

    /**
     * Set the working directory for printing PDF data.
     * @param workPath the working directory for printing PDF data
     */
    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    /**
     * Called only from the constructor. The image settings are those of the other families.
     */
    private void setDefaultPrintSettings() {
        scaleMode = ScaleMode.FitPageAspect;
        // Per the interface, the scale value matters only with ScaleMode.ScaleValue, so this 1.0f
        // has no effect under the FitPageAspect default.
        scaleValue = 1.0f;
        printOrientation = Orientation.Portrait;
        halftone = Halftone.Threshold;
        hAlignment = HorizontalAlignment.Left;
        vAlignment = VerticalAlignment.Top;
        compress = CompressMode.Mode9;
        // 128 is the middle of the 0 to 255 range. It applies because the halftone default is
        // Threshold.
        halftoneThreshold = 128;
        numCopies = 1;
        skipStatusCheck = false;
        printQuality = PrintQuality.Best;
        labelSize = LabelSize.Width24mm;
        cutmarkPrint = false;
        cutPause = false;
        // With autoCut on and autoCutForEachPageCount at 1, the default job cuts after every page.
        autoCut = true;
        halfCut = false;
        // Chain printing is off, so a cut also follows the last label.
        chainPrint = false;
        specialTapePrint = false;
        resolution = Resolution.Normal;
        autoCutForEachPageCount = 1;
        forceVanishingMargin = false;
    }

    /**
     * The tape widths: the laminated tapes, the flexible ID label, and the heat shrink tubes (2:1, then 3:1).
     */
    public enum LabelSize {
        /**
         * Enum serialization stores constant names, so renaming a constant breaks reading saved
         * settings. Reordering changes only the ordinal() values.
         */
        Width3_5mm,
        Width6mm,
        Width9mm,
        Width12mm,
        Width18mm,
        Width24mm,
        Width36mm,
        WidthFL_21x45mm,
        WidthHS_5_8mm,
        WidthHS_8_8mm,
        WidthHS_11_7mm,
        WidthHS_17_7mm,
        WidthHS_23_6mm,
        WidthHS_5_2mm,
        WidthHS_9_0mm,
        WidthHS_11_2mm,
        WidthHS_21_0mm,
        WidthHS_31_0mm
    }
}
