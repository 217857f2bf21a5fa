package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

import java.io.Serializable;

/**
 * Print settings for QL series printers
 */
public class QLPrintSettings implements PrintSettings, PrintImageSettings, Serializable {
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
    private boolean autoCut;
    private boolean cutAtEnd;
    private Resolution resolution;
    private int autoCutForEachPageCount;
    private int biColorRedEnhancement;
    private int biColorGreenEnhancement;
    private int biColorBlueEnhancement;
    /**
     * Not given a default, so it stays null until setWorkPath is called.
     */
    private String workPath;

    /**
     * Creation of QLPrintSettings class
     * Constructor of QLPrintSettings class
     * @param printerModel It is Printer Model Information
     */
    public QLPrintSettings(PrinterModel printerModel) {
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
     * Get whether to cut after the last page.
     * @return whether to cut after the last page
     */
    public boolean isCutAtEnd() {
        return cutAtEnd;
    }

    /**
     * Set whether to cut after the last page.
     * @param cutAtEnd whether to cut after the last page
     */
    public void setCutAtEnd(boolean cutAtEnd) {
        this.cutAtEnd = cutAtEnd;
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
     * Get the red enhancement of two-colour printing.
     * @return the red enhancement of two-colour printing
     */
    public int getBiColorRedEnhancement() {
        return biColorRedEnhancement;
    }

    /**
     * Set the red enhancement of two-colour printing.
     * @param biColorRedEnhancement the red enhancement of two-colour printing
     */
    public void setBiColorRedEnhancement(int biColorRedEnhancement) {
        // No range is enforced on any of the three enhancement values; each is kept as passed.
        this.biColorRedEnhancement = biColorRedEnhancement;
    }

    /**
     * Get the green enhancement of two-colour printing.
     * @return the green enhancement of two-colour printing
     */
    public int getBiColorGreenEnhancement() {
        return biColorGreenEnhancement;
    }

    /**
     * Set the green enhancement of two-colour printing.
     * @param biColorGreenEnhancement the green enhancement of two-colour printing
     */
    public void setBiColorGreenEnhancement(int biColorGreenEnhancement) {
        this.biColorGreenEnhancement = biColorGreenEnhancement;
    }

    /**
     * Get the blue enhancement of two-colour printing.
     * @return the blue enhancement of two-colour printing
     */
    public int getBiColorBlueEnhancement() {
        return biColorBlueEnhancement;
    }

    /**
     * Set the blue enhancement of two-colour printing.
     * @param biColorBlueEnhancement the blue enhancement of two-colour printing
     */
    public void setBiColorBlueEnhancement(int biColorBlueEnhancement) {
        this.biColorBlueEnhancement = biColorBlueEnhancement;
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
        // The default is the continuous 62 mm roll, so a caller using die-cut labels must set the
        // label size.
        labelSize = LabelSize.RollW62;
        autoCut = true;
        // With autoCut and cutAtEnd both true and a count of 1, the default job cuts after each
        // page and after the last one.
        cutAtEnd = true;
        resolution = Resolution.Normal;
        autoCutForEachPageCount = 1;
        // All three enhancements start at zero. They concern two-colour printing only, such as on
        // the RollW62RB roll.
        biColorRedEnhancement = 0;
        biColorGreenEnhancement = 0;
        biColorBlueEnhancement = 0;
    }

    /**
     * The die-cut labels and the continuous rolls (W: width, H: height in mm; DT: direct thermal; RB: red and black).
     */
    public enum LabelSize {
        /**
         * The list is not sorted by size. Constant names are what serialization stores, so
         * renaming breaks saved settings, and reordering changes ordinal() values.
         */
        DieCutW17H54,
        DieCutW17H87,
        DieCutW23H23,
        DieCutW29H42,
        DieCutW29H90,
        DieCutW38H90,
        DieCutW39H48,
        DieCutW52H29,
        DieCutW62H29,
        DieCutW62H100,
        DieCutW60H86,
        DieCutW102H51,
        DieCutW102H152,
        DieCutW103H164,
        RollW12,
        RollW29,
        RollW38,
        RollW50,
        RollW54,
        RollW62,
        RollW102,
        RollW103,
        DTRollW90,
        DTRollW102,
        DTRollW102H51,
        DTRollW102H152,
        DieCutW54H29,
        RollW62RB
    }
}
