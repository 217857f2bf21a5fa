package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

import java.io.Serializable;

/**
 * Print settings for RJ series printers
 */
public class RJPrintSettings implements PrintSettings, PrintImageSettings, Serializable {
    /**
     * Fixed at construction.
     */
    private PrinterModel printerModel;

    /**
     * Every field but printerModel and workPath is filled by setDefaultPrintSettings. workPath
     * stays null until set. The setters store values without checking them, so a value out of
     * range reaches validation unchanged.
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
    private CustomPaperSize customPaperSize;
    private Density density;
    private boolean rotate180degrees;
    private boolean peelLabel;
    private String workPath;

    /**
     * Creation of RJPrintSettings class
     * Constructor of RJPrintSettings class
     * @param printerModel It is Printer Model Information
     */
    public RJPrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
        // The defaults are the same for every model, because printerModel is not read while
        // setting them.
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
        this.halftoneThreshold = halftoneThreshold;
    }

    @Override
    public int getNumCopies() {
        return numCopies;
    }

    @Override
    public void setNumCopies(int numCopies) {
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
     * Get the custom paper size.
     * @return the custom paper size
     */
    public CustomPaperSize getCustomPaperSize() {
        return customPaperSize;
    }

    /**
     * Set the custom paper size.
     * @param customPaperSize the custom paper size
     */
    public void setCustomPaperSize(CustomPaperSize customPaperSize) {
        this.customPaperSize = customPaperSize;
    }

    /**
     * Get the print density.
     * @return the print density
     */
    public Density getDensity() {
        return density;
    }

    /**
     * Set the print density.
     * @param density the print density
     */
    public void setDensity(Density density) {
        this.density = density;
    }

    /**
     * Get whether to rotate the print by 180 degrees.
     * @return whether to rotate the print by 180 degrees
     */
    public boolean isRotate180degrees() {
        return rotate180degrees;
    }

    /**
     * Set whether to rotate the print by 180 degrees.
     * @param rotate180degrees whether to rotate the print by 180 degrees
     */
    public void setRotate180degrees(boolean rotate180degrees) {
        this.rotate180degrees = rotate180degrees;
    }

    /**
     * Get whether to peel the label.
     * @return whether to peel the label
     */
    public boolean isPeelLabel() {
        return peelLabel;
    }

    /**
     * Set whether to peel the label.
     * @param peelLabel whether to peel the label
     */
    public void setPeelLabel(boolean peelLabel) {
        this.peelLabel = peelLabel;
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
        // The scale value counts only in the ScaleValue mode (issue 8). 1.0 is above 0, so it
        // avoids issue 7.
        scaleValue = 1.0f;
        printOrientation = Orientation.Portrait;
        halftone = Halftone.Threshold;
        hAlignment = HorizontalAlignment.Left;
        vAlignment = VerticalAlignment.Top;
        compress = CompressMode.Mode9;
        // 128 lies between 32 and 224, so it avoids issues 4 and 5. It counts only with the
        // Threshold halftone set above (issue 28).
        halftoneThreshold = 128;
        // 1 is the smallest count that issue 6 accepts.
        numCopies = 1;
        skipStatusCheck = false;
        printQuality = PrintQuality.Best;
        // No custom paper size until one is set.
        customPaperSize = null;
        // Leaves the density stored in the printer in effect.
        density = Density.UsePrinterSetting;
        rotate180degrees = false;
        peelLabel = false;
    }

    /**
     * The print density level, from weakest to strongest with Neutral in the middle.
     */
    public enum Density {
        /**
         * Declaration order runs from weak to strong, so ordinal() rises with density, 0 to 10.
         * UsePrinterSetting comes last at 11 and is not a level.
         */
        WeakLevel5,
        WeakLevel4,
        WeakLevel3,
        WeakLevel2,
        WeakLevel1,
        /**
         * Neutral is ordinal 5, with five levels on each side.
         */
        Neutral,
        StrongLevel1,
        StrongLevel2,
        StrongLevel3,
        StrongLevel4,
        StrongLevel5,
        /**
         * Use the same settings as the settings stored in the printer
         */
        UsePrinterSetting
    }
}
