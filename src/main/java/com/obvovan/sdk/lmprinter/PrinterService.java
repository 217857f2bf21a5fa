package com.obvovan.sdk.lmprinter;

import android.graphics.Bitmap;

import com.obvovan.sdk.lmprinter.setting.PrintSettings;

import java.util.List;

/**
 * An defined class used to provide the interface to the internal communication between driver and Brother label
 * printer.
 */
interface PrinterService {
    /**
     * PrinterDriver opens with startCommunication before any other call. It checks only this
     * result and ignores the one from endCommunication.
     */
    boolean startCommunication();
    boolean endCommunication();
    PrintError printImage(String path, PrintSettings settings);
    PrintError printImage(List<String> pathes, PrintSettings settings);
    PrintError printImage(Bitmap bitmap, PrintSettings settings);
    PrintError printPDF(String path, PrintSettings settings);
    PrintError printPDF(List<String> pathes, PrintSettings settings);
    /**
     * pageIDs are zero-based, as PrinterDriver documents them.
     */
    PrintError printPDF(String path, int []pageIDs, PrintSettings setting);
    PrintError sendPRNFile(String path);
    PrintError sendPRNFile(List<String> pathes);
    void cancel();
    PrintError sendRawData(byte[] data);
    GetStatusResult getStatus();
}
