package com.obvovan.sdk.lmprinter;

import android.graphics.Bitmap;

import com.obvovan.sdk.lmprinter.setting.PrintSettings;

import java.util.Arrays;

/**
 * This class is used to provide the interface to the actual API to control Brother label printer.
 */

public class PrinterDriver {
    /**
     * Every call is forwarded unchanged. This class keeps no open or closed state of its own.
     */
    private PrinterService printerService;

    PrinterDriver(PrinterService printerService) {
        this.printerService = printerService;
    }

    /**
     * Package-private, so only PrinterDriverGenerator opens the channel.
     */
    boolean openChannel() {
        return printerService.startCommunication();
    }

    /**
     * Close the connection of current printer
     */
    public void closeChannel() {
        // The boolean returned by endCommunication is discarded.
        printerService.endCommunication();
    }

    /**
     * Print a single image.
     *
     * @param imagePath The target image path user wants to print
     * @param settings  The <code>PrintSetting</code> user are asked to provide.
     * @return The result of print error
     * @see PrintSettings
     * @see PrintError
     */
    public PrintError printImage(String imagePath, PrintSettings settings){
        return printerService.printImage(imagePath, settings);
    }

    /**
     * Print a group of images.
     *
     * @param imagePathes The target image path list user wants to print.
     * @param settings    The <code>PrintSetting</code> user are asked to provide.
     * @return The result of print error
     * @see PrintSettings
     * @see PrintError
     */
    public PrintError printImage(String[] imagePathes, PrintSettings settings){
        // Arrays.asList wraps the array as a fixed-size list backed by it, so changes to the array
        // show through. A null array throws NullPointerException here.
        return printerService.printImage(Arrays.asList(imagePathes), settings);
    }

    /**
     * Print a bitmap image.
     *
     * @param bitmapImage The target bitmap image user wants to print.
     * @param settings    The <code>PrintSetting</code> user are asked to provide.
     * @return The result of print error
     * @see PrintSettings
     * @see PrintError
     */
    public PrintError printImage(Bitmap bitmapImage, PrintSettings settings){
        return printerService.printImage(bitmapImage, settings);
    }

    /**
     * This API can print a target pdf file from its path.
     *
     * @param pdfPath  The path of target PDF file user wants to print.
     * @param settings The <code>PrintSetting</code> user are asked to provide.
     * @return The result of print error
     * @see PrintSettings
     * @see PrintError
     */
    public PrintError printPDF(String pdfPath, PrintSettings settings){
        return printerService.printPDF(pdfPath, settings);
    }

    /**
     * This API can print a list of PDF files from their paths.
     *
     * @param pdfPathes The path list of PDF files user wants to print.
     * @param settings  The <code>PrintSetting</code> user are asked to provide.
     * @return The result of print error
     * @see PrintSettings
     * @see PrintError
     */
    public PrintError printPDF(String[] pdfPathes, PrintSettings settings){
        // Same array-backed fixed-size list as in the image overload.
        return printerService.printPDF(Arrays.asList(pdfPathes), settings);
    }

    /**
     * This API can print a series of selected pages in a target pdf file from its path.
     *
     * @param pdfPath         The path of PDF files user wants to print.
     * @param selectedPageIds Page id array for pages user want to print, such as [0], [0, 1], ...
     * @param settings        The <code>PrintSetting</code> user are asked to provide.
     * @return The result of print error
     * @see PrintSettings
     * @see PrintError
     */
    public PrintError printPDF(String pdfPath, int[] selectedPageIds, PrintSettings settings){
        // Page IDs are zero-based, following the documented examples [0] and [0, 1]; the service
        // turns them into page numbers from 1.
        return printerService.printPDF(pdfPath, selectedPageIds, settings);
    }

    /**
     * This API can print a PRN file.
     *
     * @param prnPath The path of target PRN file user want to print.
     * @return The result of print error
     * @see PrintError
     */
    public PrintError sendPRNFile(String prnPath){
        return printerService.sendPRNFile(prnPath);
    }

    /**
     * This API can print PRN files.
     *
     * @param prnPathes The array of target PRN file user want to print.
     * @return The result of print error
     * @see PrintError
     */
    public PrintError sendPRNFile(String[] prnPathes){
        // Same array-backed fixed-size list as in the image overload.
        return printerService.sendPRNFile(Arrays.asList(prnPathes));
    }

    /**
     * Cancel the printing job after the driver receives the call of this API.
     */
    public void cancelPrinting() {
        printerService.cancel();
    }

    /**
     * Send Raw Data to connected printer.
     *
     * @param data The array of raw data need to send to the printer.
     * @return The result of print error
     */
    public PrintError sendRawData(byte[] data){
        // The bytes go to the service as given, with no settings applied.
        return printerService.sendRawData(data);
    }

    /**
     * Get the current status of the printer.
     *
     * @return Status of printer
     */
    public GetStatusResult getPrinterStatus() {
        return printerService.getStatus();
    }
}
