package com.obvovan.sdk.lmprinter.setting;

import java.io.Serializable;

/**
 * The settings for custom paper size.
 */
public class CustomPaperSize implements Serializable {

    /**
     * Set the paper type.
     */
    public enum PaperKind {
        /**
         * Plain roll paper
         */
        Roll,
        /**
         * Continuous paper intermittently cut text paper
         */
        DieCut,
        /**
         * Continuous paper with label marks on the reverse side
         */
        MarkRoll,
        /**
         * Use {@link #paperBinFilePath}.
         */
        ByFile
    }

    /**
     * Set the unit.
     */
    public enum Unit {
        Inch,
        Mm
    }

    /**
     * Four margins of the printable area, given in the same unit as the owning paper size. Fields
     * are public and mutable, so an instance shared between paper sizes changes all of them.
     */
    public static class Margins implements Serializable {
        /**
         * Top margin.
         */
        public float top;
        /**
         * Left margin.
         */
        public float left;
        /**
         * Bottom margin.
         */
        public float bottom;
        /**
         * Right margin.
         */
        public float right;

        public Margins(float top, float left, float bottom, float right) {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
        }
    }

    private PaperKind paperKind;
    private String paperBinFilePath;
    private float width;
    private float length;
    private Margins margins;
    private float gapLength;
    private float markVerticalOffset;
    private float markLength;
    private Unit unit;

    /**
     * Private so that every instance comes from a factory below, which sets the paper kind and
     * zeroes the fields that kind does not use.
     */
    private CustomPaperSize(PaperKind paperKind, String paperBinFilePath, float width, float length, Margins margins, float gapLength, float markVerticalOffset, float markLength, Unit unit) {
        this.paperKind = paperKind;
        this.paperBinFilePath = paperBinFilePath;
        this.width = width;
        this.length = length;
        this.margins = margins;
        this.gapLength = gapLength;
        this.markVerticalOffset = markVerticalOffset;
        this.markLength = markLength;
        this.unit = unit;
    }

    /**
     * Create a new instance for plain roll paper size.
     * @param width width of paper size
     * @param margins margins of paper size
     * @param unit unit
     * @return Instance
     */
    public static CustomPaperSize newRollPaperSize(float width, Margins margins, Unit unit) {
        // Roll paper has no fixed length, gap or mark, so those are stored as 0 and the bin file
        // path is empty rather than null.
        return new CustomPaperSize(PaperKind.Roll, "", width, 0f, margins, 0f, 0f, 0f, unit);
    }

    /**
     * Create a new instance for die cut paper size.
     * @param width width of paper size
     * @param length length of paper size
     * @param margins margins of paper size
     * @param gapLength gap length
     * @param unit unit
     * @return Instance
     */
    public static CustomPaperSize newDieCutPaperSize(float width, float length, Margins margins, float gapLength, Unit unit) {
        // Die cut paper uses a gap between labels but no mark, so mark offset and mark length are
        // 0.
        return new CustomPaperSize(PaperKind.DieCut, "", width, length, margins, gapLength, 0f, 0f, unit);
    }

    /**
     * Create a new instance for mark roll paper size.
     * @param width width of paper size
     * @param length length of paper size
     * @param margins margins of paper size
     * @param markVerticalOffset mark vertical offset
     * @param markLength mark length
     * @param unit unit
     * @return Instance
     */
    public static CustomPaperSize newMarkRollPaperSize(float width, float length, Margins margins, float markVerticalOffset, float markLength, Unit unit) {
        // Mark roll paper uses a mark but no gap, so gap length is 0.
        return new CustomPaperSize(PaperKind.MarkRoll, "", width, length, margins, 0f, markVerticalOffset, markLength, unit);
    }

    /**
     * Create a new instance by file.
     * @param paperBinFilePath path of bin file for custom paper size
     * @return Instance
     */
    public static CustomPaperSize newFile(String paperBinFilePath) {
        // Only the file path is taken from the caller; sizes are 0, margins are a fresh all-zero
        // instance and the unit is fixed to Mm, so those getters carry no meaning for this kind.
        return new CustomPaperSize(PaperKind.ByFile, paperBinFilePath, 0f, 0f, new Margins(0,0,0,0), 0f, 0f, 0f, Unit.Mm);
    }

    public PaperKind getPaperKind() {
        return paperKind;
    }

    /**
     * Empty for every kind except ByFile.
     */
    public String getPaperBinFilePath() {
        return paperBinFilePath;
    }

    public float getWidth() {
        return width;
    }

    /**
     * 0 for Roll paper, which has no fixed length.
     */
    public float getLength() {
        return length;
    }

    /**
     * Returns the stored instance itself, so changes through the public fields alter this paper
     * size.
     */
    public Margins getMargins() {
        return margins;
    }

    /**
     * Non-zero only for DieCut paper.
     */
    public float getGapLength() {
        return gapLength;
    }

    /**
     * Non-zero only for MarkRoll paper, together with the mark length.
     */
    public float getMarkVerticalOffset() {
        return markVerticalOffset;
    }

    public float getMarkLength() {
        return markLength;
    }

    public Unit getUnit() {
        return unit;
    }
}
