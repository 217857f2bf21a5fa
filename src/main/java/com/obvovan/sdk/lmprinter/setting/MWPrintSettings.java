package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

import java.io.Serializable;

/**
 * Print settings for mobile printer
 */
public class MWPrintSettings implements PrintSettings, PrintImageSettings, Serializable {
    /**
     * Fixed at construction; it decides the default paper size, and a copy for another model
     * starts from that model's defaults.
     */
    private PrinterModel printerModel;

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
    private PaperSize paperSize;
    private String workPath;

    /**
     * Creation of MWPrintSettings class
     * Constructor of MWPrintSettings class
     * @param printerModel It is Printer Model Information
     */
    public MWPrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
        // Must run after the model is stored, because the default paper size depends on it.
        setDefaultPrintSettings();
    }

    @Override
    public PrinterModel getPrinterModel() {
        return printerModel;
    }

    /**
     * Get the scale mode.
     * @return the scale mode
     */
    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    /**
     * Set the scale mode.
     * @param scaleMode the scale mode
     */
    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Get the scale value.
     * @return the scale value
     */
    @Override
    public float getScaleValue() {
        return scaleValue;
    }

    /**
     * Set the scale value.
     * @param scaleValue the scale value
     */
    @Override
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    /**
     * Get the print orientation.
     * @return the print orientation
     */
    @Override
    public Orientation getPrintOrientation() {
        return printOrientation;
    }

    /**
     * Set the print orientation.
     * @param printOrientation the print orientation
     */
    @Override
    public void setPrintOrientation(Orientation printOrientation) {
        this.printOrientation = printOrientation;
    }

    /**
     * Get the halftone.
     * @return the halftone
     */
    @Override
    public Halftone getHalftone() {
        return halftone;
    }

    /**
     * Set the halftone.
     * @param halftone the halftone
     */
    @Override
    public void setHalftone(Halftone halftone) {
        this.halftone = halftone;
    }

    /**
     * Get the horizontal alignment.
     * @return the horizontal alignment
     */
    @Override
    public HorizontalAlignment getHAlignment() {
        return hAlignment;
    }

    /**
     * Set the horizontal alignment.
     * @param hAlignment the horizontal alignment
     */
    @Override
    public void setHAlignment(HorizontalAlignment hAlignment) {
        this.hAlignment = hAlignment;
    }

    /**
     * Get the vertical alignment.
     * @return the vertical alignment
     */
    @Override
    public VerticalAlignment getVAlignment() {
        return vAlignment;
    }

    /**
     * Set the vertical alignment.
     * @param vAlignment the vertical alignment
     */
    @Override
    public void setVAlignment(VerticalAlignment vAlignment) {
        this.vAlignment = vAlignment;
    }

    /**
     * Get the compress mode.
     * @return the compress mode
     */
    @Override
    public CompressMode getCompress() {
        return compress;
    }

    /**
     * Set the compress mode.
     * If have not set compression mode, Mode9 is default value.
     * @param compress the compress mode
     */
    @Override
    public void setCompress(CompressMode compress) {
        this.compress = compress;
    }

    /**
     * Get the halftone threshold.
     * @return the halftone threshold.
     */
    @Override
    public int getHalftoneThreshold() {
        return halftoneThreshold;
    }

    /**
     * Set the halftone threshold.
     * @param halftoneThreshold the halftone threshold.
     */
    @Override
    public void setHalftoneThreshold(int halftoneThreshold) {
        this.halftoneThreshold = halftoneThreshold;
    }

    /**
     * Get the number of copies.
     * @return the number of copies.
     */
    @Override
    public int getNumCopies() {
        return numCopies;
    }

    /**
     * Set the printing number of copies.
     * Default is 1.
     * @param numCopies the number of copies.
     */
    @Override
    public void setNumCopies(int numCopies) {
        this.numCopies = numCopies;
    }

    /**
     * Gets whether to skip checking printer status before print job.
     * @return true indicates that the printing will proceed even if the printer status cannot be queried before the printing job runs.
     */
    @Override
    public boolean isSkipStatusCheck() {
        return skipStatusCheck;
    }

    /**
     * Sets whether to skip checking printer status before print job.
     * Set to false as default.
     * @param skipStatusCheck true indicates that the printing will proceed even if the printer status cannot be queried before the printing job runs.
     */
    @Override
    public void setSkipStatusCheck(boolean skipStatusCheck) {
        this.skipStatusCheck = skipStatusCheck;
    }

    /**
     * Get the print quality.
     * @return the print quality.
     */
    @Override
    public PrintQuality getPrintQuality() {
        return printQuality;
    }

    /**
     * Set the print quality.
     * @param printQuality the print quality.
     */
    @Override
    public void setPrintQuality(PrintQuality printQuality) {
        this.printQuality = printQuality;
    }

    /**
     * Get the paper size.
     * @return the paper size
     */
    public PaperSize getPaperSize() {
        return paperSize;
    }

    /**
     * Set the paper size.
     * @param paperSize the paper size
     */
    public void setPaperSize(PaperSize paperSize) {
        this.paperSize = paperSize;
    }

    /**
     * Get working directory for the Print PDF Data.
     * If you want to print PDF data, you must specify the work directory for PDF generation.
     * @return - work path
     */
    public String getWorkPath() {
        return workPath;
    }

    /**
     * Set working directory for the Print PDF Data.
     * If you want to print PDF data, you must specify the work directory for PDF generation.
     * @param workPath - work path
     */
    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    /**
     * Copy print settings
     * @param printerModel Printer Model
     * @return a copied instance of MWPrintSettings
     */
    public MWPrintSettings copyPrintSettings(PrinterModel printerModel) {
        // Built through the constructor so the new model's defaults apply first, then every
        // setting is overwritten from this instance, including the paper size; only the model
        // differs from the source.
        MWPrintSettings settings = new MWPrintSettings(printerModel);

        settings.scaleMode = this.scaleMode;
        settings.scaleValue = this.scaleValue;
        settings.printOrientation = this.printOrientation;
        settings.halftone = this.halftone;
        settings.hAlignment = this.hAlignment;
        settings.vAlignment = this.vAlignment;
        settings.compress = this.compress;
        settings.halftoneThreshold = this.halftoneThreshold;
        settings.numCopies = this.numCopies;
        settings.skipStatusCheck = this.skipStatusCheck;
        settings.printQuality = this.printQuality;
        // Enum values and strings are immutable, so sharing them between the copies needs no
        // deeper copy.
        settings.paperSize = this.paperSize;
        settings.workPath = this.workPath;

        return settings;
    }

    /**
     * Called only from the constructor. These values are what the setter comments mean by the
     * defaults: Mode9 compression, one copy, and no status check skip.
     */
    private void setDefaultPrintSettings() {
        scaleMode = ScaleMode.FitPageAspect;
        scaleValue = 1.0f;
        printOrientation = Orientation.Portrait;
        halftone = Halftone.Threshold;
        hAlignment = HorizontalAlignment.Left;
        vAlignment = VerticalAlignment.Top;
        compress = CompressMode.Mode9;

        // Threshold used with the Threshold halftone, on a 0 to 255 scale where 128 is the middle.
        halftoneThreshold = 128;
        numCopies = 1;
        skipStatusCheck = false;
        printQuality = PrintQuality.Best;
        // A6 is the default for every model except the four listed next, which get A7.
        paperSize = PaperSize.A6;

        // Models listed here start with A7 paper instead of A6; adding a model that takes A7 paper
        // means adding it to this check.
        if(printerModel == PrinterModel.MW_140BT || printerModel == PrinterModel.MW_145BT || printerModel == PrinterModel.MW_145MFi || printerModel == PrinterModel.MW_170)
            paperSize = PaperSize.A7;
    }

    /**
     * The paper size settings.
     */
    public enum PaperSize{
        /**
         * Use A6 size paper
         */
        A6,
        /**
         * Use A7 size paper
         */
        A7
    }
}
