package com.obvovan.sdk.lmprinter.setting;

import java.io.Serializable;

/**
 * The size of a custom PJ paper, in printer dots.
 */
public class PJCustomPaperSize implements Serializable {
    /**
     * Both fields are final, so a size never changes after construction and one instance can be
     * shared.
     */
    private final int widthDots;
    private final int lengthDots;

    /**
     * @param widthDots the paper width in dots
     * @param lengthDots the paper length in dots
     */
    public PJCustomPaperSize(int widthDots, int lengthDots) {
        // Values are stored as given: zero or negative dots are not rejected here.
        this.widthDots = widthDots;
        this.lengthDots = lengthDots;
    }

    public int getWidthDots() {
        return widthDots;
    }

    public int getLengthDots() {
        return lengthDots;
    }
}
