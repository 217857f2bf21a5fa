package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

import java.io.Serializable;

/**
 * Print settings for PJ series printers
 */
public class PJPrintSettings implements PrintSettings, PrintImageSettings, Serializable {
    /**
     * Fixed at construction; copyPrintSettings may give the copy a different model.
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
    private PJPaperSize paperSize;
    private PaperType paperType;
    private PaperInsertionPosition paperInsertionPosition;
    private FeedMode feedMode;
    /**
     * Extra feed in printer dots; the default is 0.
     */
    private int extraFeedDots;
    private Density density;
    private RollCase rollCase;
    private PrintSpeed printSpeed;
    private boolean usingCarbonCopyPaper;
    private boolean printDashLine;
    private String workPath;
    /**
     * Not set by the defaults, so it starts at the Java default of 0.
     */
    private int forceStretchPrintableArea;

    /**
     * Creation of PJPrintSettings class
     * Constructor of PJPrintSettings class
     * @param printerModel It is Printer Model Information
     */
    public PJPrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
        // Must run after the model is stored, matching the mobile printer settings.
        setDefaultPrintSettings();
    }

    @Override
    public PrinterModel getPrinterModel(){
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
    public PJPaperSize getPaperSize() {
        return paperSize;
    }

    /**
     * Set the paper size.
     * @param paperSize the paper size
     */
    public void setPaperSize(PJPaperSize paperSize) {
        this.paperSize = paperSize;
    }

    /**
     * Get the paper type.
     * @return the paper type
     */
    public PaperType getPaperType() {
        return paperType;
    }

    /**
     * Set the paper type.
     * @param paperType the paper type
     */
    public void setPaperType(PaperType paperType) {
        this.paperType = paperType;
    }

    /**
     * Get the paper insertion position.
     * @return the paper insert position.
     */
    public PaperInsertionPosition getPaperInsertionPosition() {
        return paperInsertionPosition;
    }

    /**
     * Set the paper insert position.
     * @param paperInsertionPosition the paper insert position.
     */
    public void setPaperInsertionPosition(PaperInsertionPosition paperInsertionPosition) {
        this.paperInsertionPosition = paperInsertionPosition;
    }

    /**
     * Get the feed mode.
     * @return the feed mode
     */
    public FeedMode getFeedMode() {
        return feedMode;
    }

    /**
     * Set the feed mode.
     * @param feedMode the feed mode
     */
    public void setFeedMode(FeedMode feedMode) {
        this.feedMode = feedMode;
    }

    /**
     * Get the extra feed dots.
     * @return the extra feed dots.
     */
    public int getExtraFeedDots() {
        return extraFeedDots;
    }

    /**
     * Set the extra feed dots.
     * @param extraFeedDots the extra feed dots.
     */
    public void setExtraFeedDots(int extraFeedDots) {
        this.extraFeedDots = extraFeedDots;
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
     * Get the roll case.
     * @return the roll case
     */
    public RollCase getRollCase() {
        return rollCase;
    }

    /**
     * Set the roll case.
     * @param rollCase the roll case
     */
    public void setRollCase(RollCase rollCase) {
        this.rollCase = rollCase;
    }

    /**
     * Get the print speed.
     * @return the print speed
     */
    public PrintSpeed getPrintSpeed() {
        return printSpeed;
    }

    /**
     * Set the print speed.
     * @param printSpeed the print speed
     */
    public void setPrintSpeed(PrintSpeed printSpeed) {
        this.printSpeed = printSpeed;
    }

    /**
     * Get whether using carbon copy paper or not.
     * @return true if using carbon copy paper.
     */
    public boolean isUsingCarbonCopyPaper() {
        return usingCarbonCopyPaper;
    }

    /**
     * Set whether using carbon copy paper or not.
     * @param usingCarbonCopyPaper true if using carbon copy paper.
     */
    public void setUsingCarbonCopyPaper(boolean usingCarbonCopyPaper) {
        this.usingCarbonCopyPaper = usingCarbonCopyPaper;
    }

    /**
     * Get whether printing dash line or not when using carbon copy paper.
     * The default value is false.
     * @return true if printing dash line.
     */
    public boolean isPrintDashLine() {
        return printDashLine;
    }

    /**
     * Set whether printing dash line or not when using carbon copy paper.
     * The default value is false.
     * @param printDashLine true if printing dash line.
     */
    public void setPrintDashLine(boolean printDashLine) {
        this.printDashLine = printDashLine;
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
     * Get the max dots to stretch printable area.
     * @return the max dots to stretch printable area.
     */
    public int getForceStretchPrintableArea() {
        return forceStretchPrintableArea;
    }

    /**
     * Set the max dots to stretch printable area.
     * @param forceStretchPrintableArea the max dots to stretch printable area.
     */
    public void setForceStretchPrintableArea(int forceStretchPrintableArea) {
        this.forceStretchPrintableArea = forceStretchPrintableArea;
    }

    /**
     * Copy print settings
     * @param printerModel Printer Model
     * @return a copied instance of PJPrintSettings
     */
    public PJPrintSettings copyPrintSettings(PrinterModel printerModel) {
        // Built through the constructor so defaults apply first, then every field below overwrites
        // them; only the model changes.
        PJPrintSettings settings = new PJPrintSettings(printerModel);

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
        // The same PJPaperSize instance is shared with the copy. It has no setters, so sharing it
        // does not let one copy change the other.
        settings.paperSize = this.paperSize;
        settings.paperType = this.paperType;
        settings.paperInsertionPosition = this.paperInsertionPosition;
        settings.feedMode = this.feedMode;
        settings.extraFeedDots = this.extraFeedDots;
        settings.density = this.density;
        settings.rollCase = this.rollCase;
        settings.printSpeed = this.printSpeed;
        settings.usingCarbonCopyPaper = this.usingCarbonCopyPaper;
        settings.printDashLine = this.printDashLine;
        settings.workPath = this.workPath;
        settings.forceStretchPrintableArea = this.forceStretchPrintableArea;

        return settings;
    }

    /**
     * Called only from the constructor; it sets every field but the model and
     * forceStretchPrintableArea, which stays 0. Unlike the mobile printer defaults, nothing here
     * depends on the model.
     */
    private void setDefaultPrintSettings() {
        scaleMode = ScaleMode.FitPageAspect;
        scaleValue = 1.0f;
        printOrientation = Orientation.Portrait;
        halftone = Halftone.Threshold;
        hAlignment = HorizontalAlignment.Left;
        vAlignment = VerticalAlignment.Top;
        compress = CompressMode.Mode9;

        halftoneThreshold = 128;
        numCopies = 1;
        skipStatusCheck = false;
        printQuality = PrintQuality.Best;
        // A standard A4 size, so its custom paper size is null.
        paperSize = PJPaperSize.newPaperSize(PJPaperSize.PaperSize.A4);
        paperType = PaperType.Roll;
        paperInsertionPosition = PaperInsertionPosition.Left;
        feedMode = FeedMode.NoFeed;
        extraFeedDots = 0;
        // Density and roll case default to leaving the printer's own setting or needing no set-up,
        // rather than forcing a value.
        density = Density.UsePrinterSetting;
        rollCase = RollCase.None;
        printSpeed = PrintSpeed.HighSpeed;
        usingCarbonCopyPaper = false;
        printDashLine = false;
    }

    /**
     * Press for the roll paper that adopt curl prevention.
     */
    public enum RollCase {
        /**
         * No set-up required
         */
        None,
        PARC001_NoAntiCurl,
        PARC001,
        PARC001_ShortFeed,
        /**
         * Use the same press as the setting stored in the printer.
         */
        KeepPrinterSetting
    }

    /**
     * The paper types.
     */
    public enum PaperType {
        Roll,
        CutSheet,
        PerforatedRoll
    }

    /**
     * The paper insertion positions.
     */
    public enum PaperInsertionPosition {
        Left,
        Center,
        Right
    }

    /**
     * The paper feed modes.
     */
    public enum FeedMode {
        NoFeed,
        FixedPage,
        EndOfPage,
        EndOfPageRetract
    }

    /**
     * The print density level.
     */
    public enum Density {
        /**
         * Declared from weakest to strongest, with Neutral in the middle and UsePrinterSetting
         * last, so the declaration order, not the ordinal, gives the scale.
         */
        WeakLevel5,
        WeakLevel4,
        WeakLevel3,
        WeakLevel2,
        WeakLevel1,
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

    /**
     * The print speed levels.
     */
    public enum PrintSpeed {
        /**
         * The default is HighSpeed, not UsePrinterSetting, so a new instance always sends a speed.
         */
        HighSpeed,
        MediumHighSpeed,
        MediumLowSpeed,
        LowSpeed,
        Fast_DraftQuality,
        Fast_LineConversion,
        UsePrinterSetting,
        Speed_2_5inchPerSec,
        Speed_1_9inchPerSec,
        Speed_1_6inchPerSec,
        Speed_1_1inchPerSec
    }

}
