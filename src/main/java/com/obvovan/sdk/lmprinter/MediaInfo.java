package com.obvovan.sdk.lmprinter;

import com.obvovan.ptouch.sdk.LabelInfo;
import com.obvovan.sdk.lmprinter.setting.PTPrintSettings;
import com.obvovan.sdk.lmprinter.setting.QLPrintSettings;

/**
 * This object is used to store information for the loaded media.
 */
public class MediaInfo {
    /**
     * Package-private fields are filled by code in this package. A new MediaInfo() has null enums,
     * zero sizes and false.
     */
    MediaType mediaType;
    BackgroundColor backgroundColor;
    InkColor inkColor;

    /**
     * These are int, so they hold whole millimetres only. Fractional widths such as 3.5 mm exist
     * only in the label size enums.
     */
    int width_mm;
    int height_mm;
    boolean isHeightInfinite;

    /**
     * Raw IDs as stored. getPTLabelSize and getQLLabelSize convert them, and each one is read only
     * by its own getter.
     */
    int QLLabelSize_raw;
    int PTLabelSize_raw;

    public MediaInfo() {
    }

    /**
     * The getters of attributes
     */
    public MediaType getMediaType() {
        return mediaType;
    }

    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    public InkColor getInkColor() {
        return inkColor;
    }

    public int getWidth_mm() {
        return width_mm;
    }

    public int getHeight_mm() {
        return height_mm;
    }

    public boolean isHeightInfinite() {
        return isHeightInfinite;
    }

    public int getQLLabelSize_raw() {
        return QLLabelSize_raw;
    }

    public int getPTLabelSize_raw() {
        return PTLabelSize_raw;
    }

    public PTPrintSettings.LabelSize getPTLabelSize() {
        // If valueFromID yields null, switching on it throws NullPointerException rather than
        // returning null.
        LabelInfo.PT labelSize = LabelInfo.PT.valueFromID(PTLabelSize_raw);
        switch (labelSize) {
            case W3_5:
                return PTPrintSettings.LabelSize.Width3_5mm;
            case W6:
                return PTPrintSettings.LabelSize.Width6mm;
            case W9:
                return PTPrintSettings.LabelSize.Width9mm;
            case W12:
                return PTPrintSettings.LabelSize.Width12mm;
            case W18:
                return PTPrintSettings.LabelSize.Width18mm;
            case W24:
                return PTPrintSettings.LabelSize.Width24mm;
            case W36:
                return PTPrintSettings.LabelSize.Width36mm;
            // Heat-shrink entries map to a narrower width than their name. For example HS_W6
            // becomes 5.8 mm and HS_W24 becomes 23.6 mm.
            case HS_W6:
                return PTPrintSettings.LabelSize.WidthHS_5_8mm;
            case HS_W9:
                return PTPrintSettings.LabelSize.WidthHS_8_8mm;
            case HS_W12:
                return PTPrintSettings.LabelSize.WidthHS_11_7mm;
            case HS_W18:
                return PTPrintSettings.LabelSize.WidthHS_17_7mm;
            case HS_W24:
                return PTPrintSettings.LabelSize.WidthHS_23_6mm;
            case FLE_W21H45:
                return PTPrintSettings.LabelSize.WidthFL_21x45mm;
            // IDs with no matching PT size give null, so callers must check the result.
            default:
                return null;
        }
    }

    public QLPrintSettings.LabelSize getQLLabelSize() {
        LabelInfo.QL1115 labelSize = LabelInfo.QL1115.valueFromID(QLLabelSize_raw);
        // There is no default case. An ID that matches nothing here falls through to the QL700
        // lookup below instead of returning.
        switch (labelSize) {
            case W17H54:
                return QLPrintSettings.LabelSize.DieCutW17H54;
            case W17H87:
                return QLPrintSettings.LabelSize.DieCutW17H87;
            case W23H23:
                return QLPrintSettings.LabelSize.DieCutW23H23;
            case W29H42:
                return QLPrintSettings.LabelSize.DieCutW29H42;
            case W29H90:
                return QLPrintSettings.LabelSize.DieCutW29H90;
            case W38H90:
                return QLPrintSettings.LabelSize.DieCutW38H90;
            case W39H48:
                return QLPrintSettings.LabelSize.DieCutW39H48;
            case W52H29:
                return QLPrintSettings.LabelSize.DieCutW52H29;
            case W62H29:
                return QLPrintSettings.LabelSize.DieCutW62H29;
            case W62H100:
                return QLPrintSettings.LabelSize.DieCutW62H100;
            case W60H86:
                return QLPrintSettings.LabelSize.DieCutW60H86;
            case W102H51:
                return QLPrintSettings.LabelSize.DieCutW102H51;
            case W102H152:
                return QLPrintSettings.LabelSize.DieCutW102H152;
            case W103H164:
                return QLPrintSettings.LabelSize.DieCutW103H164;
            case W12:
                return QLPrintSettings.LabelSize.RollW12;
            case W29:
                return QLPrintSettings.LabelSize.RollW29;
            case W38:
                return QLPrintSettings.LabelSize.RollW38;
            case W50:
                return QLPrintSettings.LabelSize.RollW50;
            case W54:
                return QLPrintSettings.LabelSize.RollW54;
            case W62:
                return QLPrintSettings.LabelSize.RollW62;
            case W102:
                return QLPrintSettings.LabelSize.RollW102;
            case W103:
                return QLPrintSettings.LabelSize.RollW103;
            case DT_W90:
                return QLPrintSettings.LabelSize.DTRollW90;
            case DT_W102:
                return QLPrintSettings.LabelSize.DTRollW102;
            case DT_W102H51:
                return QLPrintSettings.LabelSize.DTRollW102H51;
            case DT_W102H152:
                return QLPrintSettings.LabelSize.DTRollW102H152;
        }

        // Sizes not known to the QL1115 table are looked up in the QL700 table
        LabelInfo.QL700 labelSizeQL700 = LabelInfo.QL700.valueFromID(QLLabelSize_raw);
        // The same raw ID is reinterpreted in the QL700 table. Only these two entries are
        // converted, and a null lookup result throws NullPointerException.
        switch (labelSizeQL700) {
            case W54H29:
                return QLPrintSettings.LabelSize.DieCutW54H29;
            case W62RB:
                return QLPrintSettings.LabelSize.RollW62RB;
        }
        // Reached when neither table produces a supported size.
        return null;
    }

    /**
     * This enum includes the color for ink
     *
     * @see MediaInfo
     */
    public enum InkColor {
        /**
         * Ink color is standard.
         */
        Standard,

        /**
         * Ink color is white.
         */
        White,

        /**
         * Ink color is others.
         */
        Others,

        /**
         * Ink color is red.
         */
        Red,

        /**
         * Ink color is blue.
         */
        Blue,
        Black,

        /**
         * Ink color is gold.
         */
        Gold,

        /**
         * Ink color is red and black.
         */
        RedAndBlack,

        /**
         * Ink color is fabric blue.
         */
        FabricBlue,

        /**
         * Ink color is cleaning black.
         */
        CleaningBlack,

        /**
         * Ink color is stencil black.
         */
        StencilBlack,

        /**
         * Ink color is incompatible.
         */
        Incompatible,

        /**
         * Ink color is unknown.
         */
        Unknown
    }

    /**
     * This enum includes the type of background for label.
     *
     * @see MediaInfo
     */
    public enum BackgroundColor {
        /**
         * Background color is standard.
         */
        Standard,

        /**
         * Background color is white.
         */
        White,

        /**
         * Background color is others.
         */
        Others,

        /**
         * Background color is clear.
         */
        Clear,
        Red,
        Blue,
        Yellow,
        Green,

        /**
         * Background color is black.
         */
        Black,
        ClearWithWhiteInk,
        PremiumGold,
        PremiumSilver,

        /**
         * Premium background color is others.
         */
        PremiumOthers,

        /**
         * Masking background color is others.
         */
        MaskingOthers,
        MatteWhite,
        MatteClear,
        MatteSilver,
        SatinGold,
        SatinSilver,
        PastelPurple,
        BlueWithWhiteInk,
        RedWithWhiteInk,
        FluorescentOrange,
        FluorescentYellow,
        BerryPink,
        LightGray,
        LimeGreen,
        SatinNavyBlue,
        SatinWineRed,
        FabricYellow,
        FabricPink,
        FabricBlue,

        /**
         * Background color is tube white.
         */
        TubeWhite,
        SelfLaminatedWhite,
        FlexibleWhite,
        FlexibleYellow,

        /**
         * Background color is cleaning white.
         */
        CleaningWhite,

        /**
         * Background color is stencil white.
         */
        StencilWhite,
        LightBlue_Satin,
        Mint_Satin,
        Silver_Satin,

        /**
         * Background color is incompatible.
         */
        Incompatible,

        /**
         * Background color is unknown.
         */
        Unknown
    }

    /**
     * This enum includes the type of media.
     *
     * @see MediaInfo
     */
    public enum MediaType {
        /**
         * Media type is PT laminate.
         */
        PTLaminate,

        /**
         * Media type is PT non laminate.
         */
        PTNonLaminate,

        /**
         * Media type is PT fabric.
         */
        PTFabric,

        /**
         * Media type is QL infinite lable.
         */
        QLInfiniteLable,

        /**
         * Media type is QL diecut lable.
         */
        QLDieCutLable,
        PTHeatShrink,

        /**
         * Media type is PT FLE.
         */
        PTFLe,

        /**
         * Media type is PT flexible ID.
         */
        PTFlexibleID,

        /**
         * Media type is PT satin.
         */
        PTSatin,

        /**
         * Media type is PT self laminate.
         */
        PTSelfLaminate,

        /**
         * Media type is PT heat shrink 3 and 1.
         */
        PTHeatShrink3_1,

        /**
         * Media type is incompatible.
         */
        Incompatible,

        /**
         * Media type is unknown.
         */
        Unknown
    }
}
