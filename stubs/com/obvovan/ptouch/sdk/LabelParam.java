/*
 * Stand-in for the maker's closed legacy printer SDK (com.obvovan.ptouch.sdk), which cannot be had:
 * an entry of the list of labels that a model takes.
 */
package com.obvovan.ptouch.sdk;

/**
 * A label that a model takes, as {@link Printer#getLabelParamList} lists it.
 */
public class LabelParam {

    /** The LabelInfo id of the label. */
    public final int paperID;

    LabelParam(int paperID) {
        this.paperID = paperID;
    }
}
