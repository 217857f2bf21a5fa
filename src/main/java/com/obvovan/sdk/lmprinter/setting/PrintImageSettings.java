package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

/**
 * The settings shared by every family for how an image is placed and printed.
 */
public interface PrintImageSettings {
    /**
     * Get the printer model the settings are for.
     * @return the printer model
     */
    PrinterModel getPrinterModel();

    /**
     * Get the scale mode.
     * @return the scale mode
     */
    ScaleMode getScaleMode();

    /**
     * Set the scale mode.
     * @param scaleMode the scale mode
     */
    void setScaleMode(ScaleMode scaleMode);

    /**
     * Get the scale value, used with {@link ScaleMode#ScaleValue}.
     * @return the scale value
     */
    float getScaleValue();

    /**
     * Set the scale value, used with {@link ScaleMode#ScaleValue}.
     * @param scaleValue the scale value
     */
    void setScaleValue(float scaleValue);

    /**
     * Get the print orientation.
     * @return the print orientation
     */
    Orientation getPrintOrientation();

    /**
     * Set the print orientation.
     * @param printOrientation the print orientation
     */
    void setPrintOrientation(Orientation printOrientation);

    /**
     * Get the halftone.
     * @return the halftone
     */
    Halftone getHalftone();

    /**
     * Set the halftone.
     * @param halftone the halftone
     */
    void setHalftone(Halftone halftone);

    /**
     * Get the horizontal alignment.
     * @return the horizontal alignment
     */
    HorizontalAlignment getHAlignment();

    /**
     * Set the horizontal alignment.
     * @param hAlignment the horizontal alignment
     */
    void setHAlignment(HorizontalAlignment hAlignment);

    /**
     * Get the vertical alignment.
     * @return the vertical alignment
     */
    VerticalAlignment getVAlignment();

    /**
     * Set the vertical alignment.
     * @param vAlignment the vertical alignment
     */
    void setVAlignment(VerticalAlignment vAlignment);

    /**
     * Get the compress mode.
     * @return the compress mode
     */
    CompressMode getCompress();

    /**
     * Set the compress mode.
     * @param compress the compress mode
     */
    void setCompress(CompressMode compress);

    /**
     * Get the halftone threshold (0 to 255), used with {@link Halftone#Threshold}.
     * @return the halftone threshold
     */
    int getHalftoneThreshold();

    /**
     * Set the halftone threshold (0 to 255), used with {@link Halftone#Threshold}.
     * @param halftoneThreshold the halftone threshold
     */
    void setHalftoneThreshold(int halftoneThreshold);

    /**
     * Get the number of copies.
     * @return the number of copies
     */
    int getNumCopies();

    /**
     * Set the number of copies.
     * @param numCopies the number of copies
     */
    void setNumCopies(int numCopies);

    /**
     * Gets whether to skip checking printer status before print job.
     * @return true if the print proceeds even when the status cannot be read
     */
    boolean isSkipStatusCheck();

    /**
     * Sets whether to skip checking printer status before print job.
     * @param skipStatusCheck true if the print proceeds even when the status cannot be read
     */
    void setSkipStatusCheck(boolean skipStatusCheck);

    /**
     * Get the print quality.
     * @return the print quality
     */
    PrintQuality getPrintQuality();

    /**
     * Set the print quality.
     * @param printQuality the print quality
     */
    void setPrintQuality(PrintQuality printQuality);

    /**
     * How the image is sized on the paper.
     */
    enum ScaleMode {
        /**
         * The implementing settings classes are Serializable and save these constants by name, so
         * renaming one breaks reading saved settings.
         */
        ActualSize,
        FitPageAspect,
        FitPaperAspect,
        ScaleValue
    }

    enum Orientation {
        Portrait,
        Landscape
    }

    /**
     * How the image is turned into black and white dots.
     */
    enum Halftone {
        /**
         * Threshold, the default in both PT and QL, is the only mode the halftone threshold is
         * documented for.
         */
        PatternDither,
        ErrorDiffusion,
        Threshold
    }

    enum HorizontalAlignment {
        Left,
        Center,
        Right
    }

    enum VerticalAlignment {
        Top,
        Center,
        Bottom
    }

    /**
     * How the print data is compressed.
     */
    enum CompressMode {
        /**
         * Mode9 is the default in both PT and QL.
         */
        None,
        Tiff,
        Mode9
    }

    enum PrintQuality {
        Best,
        Fast
    }

    /**
     * Declared here, but this interface has no resolution getter or setter; PT and QL each add
     * their own.
     */
    enum Resolution {
        Low,
        Normal,
        High
    }
}
