/*
 * Stand-in for the maker's closed legacy printer SDK (com.obvovan.ptouch.sdk), which cannot be had:
 * a custom paper size as the legacy driver takes it, in the model's terms.
 */
package com.obvovan.ptouch.sdk;

/**
 * A custom paper (roll, die-cut or mark roll) for one model; lengths are in the given unit.
 */
public class CustomPaperInfo {

    public enum PaperKind {
        ROLL,
        DIE_CUT,
        MARK_ROLL
    }

    public enum Unit {
        INCH,
        MM
    }

    public final PrinterInfo.Model printerModel;
    public final PaperKind paperKind;
    public final Unit unit;
    public final float width;
    public final float length;
    public final float topMargin;
    public final float leftMargin;
    public final float bottomMargin;
    public final float rightMargin;
    public final float gapLength;
    public final float markVerticalOffset;
    public final float markLength;

    public CustomPaperInfo(PrinterInfo.Model printerModel, PaperKind paperKind, Unit unit,
                           float width, float length,
                           float topMargin, float leftMargin, float bottomMargin, float rightMargin,
                           float gapLength, float markVerticalOffset, float markLength) {
        this.printerModel = printerModel;
        this.paperKind = paperKind;
        this.unit = unit;
        this.width = width;
        this.length = length;
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
        this.bottomMargin = bottomMargin;
        this.rightMargin = rightMargin;
        this.gapLength = gapLength;
        this.markVerticalOffset = markVerticalOffset;
        this.markLength = markLength;
    }
}
