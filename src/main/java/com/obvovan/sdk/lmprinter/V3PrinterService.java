package com.obvovan.sdk.lmprinter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;

import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

import com.obvovan.ptouch.sdk.Logging;
import com.obvovan.ptouch.sdk.Printer;
import com.obvovan.ptouch.sdk.PrinterInfo;
import com.obvovan.sdk.lmprinter.setting.PrintSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adapts the Printer API to PrinterService. Each public print call starts its own log list, checks
 * its arguments, writes the settings into PrinterInfo, runs the print and maps the returned status
 * to a PrintError.
 */
public class V3PrinterService implements PrinterService {

    private Printer printer;

    /**
     * Constructor.
     *
     * @param printer {@link Printer}
     */
    V3PrinterService(Printer printer) {
        this.printer = printer;
    }

    private void setNewGlobalLogging(String methodName, final List<Log> allLogs) {
        // When you are using a Fake library of real .so file, following code will crash
        try {
            // Error IDs passed to the logger are turned from PrinterInfo codes into PrintError
            // codes. This keeps logged IDs in the same numbering as the returned PrintError.
            Logging.setNewGlobalLogging(methodName, new Function<Integer, Integer>() {
                @Override
                public Integer apply(Integer input) {
                    PrinterInfo.ErrorCode code = PrinterInfo.ErrorCode.valueFromID(input);
                    PrintError.ErrorCode transferErrorCode = TransferPrinterStatus.parsePrintErrorCode(code);
                    return transferErrorCode.getID();
                }
            });
            // Every log delivered through the callback is appended to the list owned by the
            // current public call, and that list ends up in its PrintError.
            Logging.addCallback(new Consumer<Log>() {
                @Override
                public void accept(Log log) {
                    allLogs.add(log);
                }
            });
        } catch (UnsatisfiedLinkError |  NoClassDefFoundError ignore) {
            // fake library of Logging class
        }
    }

    private void sendLogWithLevelV4(Log.Level level, String message, int errorCode, String fileName, int line) {
        // When you are using a Fake library of real .so file, following code will crash
        try {
            // Link errors are caught so that logging can never stop a print or status call.
            Logging.sendLogWithLevelV4(level, fileName, errorCode, message, line);
        } catch (UnsatisfiedLinkError | NoClassDefFoundError ignore) {
            // fake library of Logging class
        }
    }

    /**
     * Update set of error code and logs.
     *
     * @param errorCode {@link PrintError.ErrorCode}
     * @param allLogs A list of {@link Log}.
     * @return PrintError of latest log.
     */
    private PrintError printerErrorWithLogs(PrintError.ErrorCode errorCode, List<Log> allLogs) {
        Log latestLog = null;
        for (Log curLog: allLogs) {
            // Because the comparison is <=, ties go to the later entry. The result is the last log
            // with the highest level ID. For level IDs 2, 3, 3 it is the second 3.
            if (latestLog == null || latestLog.getLevel().getID() <= curLog.getLevel().getID()) {
                latestLog = curLog;
            }
        }
        return new PrintError(errorCode, latestLog, allLogs);
    }

    @Override
    public PrintError printImage(final Bitmap bitmap, PrintSettings printSettings) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        if (bitmap == null) {
            String errorMSG = "The argument \"bitmap\" is null.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.FilepathURLError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        // Settings are applied first, and the bitmap is sent only if they were accepted.
        PrintError.ErrorCode errorCode = setPrintSettingsAndCallPrintImage(printSettings,
                new Callable<com.obvovan.ptouch.sdk.PrinterStatus>() {
                    @Override
                    public com.obvovan.ptouch.sdk.PrinterStatus call() throws Exception {
                        return printer.printImage(bitmap);
                    }
                });
        return printerErrorWithLogs(errorCode, allLogs);
    }

    @Override
    public PrintError printImage(final String path, PrintSettings printSettings) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);

        if (path == null || path.isEmpty()) {
            String errorMSG = "The argument \"path\" is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.FilepathURLError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError.ErrorCode errorCode = setPrintSettingsAndCallPrintImage(printSettings,
                new Callable<com.obvovan.ptouch.sdk.PrinterStatus>() {
                    @Override
                    public com.obvovan.ptouch.sdk.PrinterStatus call() throws Exception {
                        return printer.printFile(path);
                    }
                });
        return printerErrorWithLogs(errorCode, allLogs);
    }

    @Override
    public PrintError printImage(final List<String> paths, PrintSettings printSettings) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);

        if (paths == null || paths.isEmpty()) {
            String errorMSG = "The argument \"paths\" is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.FilepathURLError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError.ErrorCode errorCode = setPrintSettingsAndCallPrintImage(printSettings,
                new Callable<com.obvovan.ptouch.sdk.PrinterStatus>() {
                    @Override
                    public com.obvovan.ptouch.sdk.PrinterStatus call() throws Exception {
                        return printer.printFileList(paths);
                    }
                });
        return printerErrorWithLogs(errorCode, allLogs);
    }

    /**
     * The PrintImage method calls the function to transfer the print settings and the logs
     * related to errors. Needs to be executed by all PrintImage functions.
     *
     * @param printSettings PrintSettings
     * @param callable print function ({@link Callable#call()})
     * @return {@link PrintError.ErrorCode}
     */
    private PrintError.ErrorCode setPrintSettingsAndCallPrintImage(PrintSettings printSettings,
                                                                  Callable<com.obvovan.ptouch.sdk.PrinterStatus> callable) {
        // This check runs before PrinterInfo is touched, so null settings leave the printer's
        // current settings as they were.
        if (printSettings == null) {
            String errorMSG = "The print settings is null.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.PrintSettingsError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.PrintSettingsError;
        }

        // When setPrinterInfo rejects the settings, no print status exists, so the error is read
        // from the library's last result instead.
        if (!setPrintSettings(printSettings)) {
            return createPrintError(Printer.getResult());
        }

        // Execute print
        com.obvovan.ptouch.sdk.PrinterStatus printerStatus = null;
        // Any exception from the print call is dropped here. It leaves printerStatus null, which
        // is reported below as UnknownError.
        try {
            printerStatus =  callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (printerStatus == null) {
            String errorMSG = "Unexpected error.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.UnknownError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.UnknownError;
        }
        return createPrintError(printerStatus);
    }

    @Override
    public PrintError printPDF(String filePath, PrintSettings printSettings) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);

        // Retrieve the number of pages in the PDF file.
        int pages = printer.getPDFFilePages(filePath);
        // Create print page array for full page print (page numbers start at 1).
        int[] printPages = new int[pages];
        // Pages are numbered from 1. A file of 3 pages gives {1, 2, 3}, and a page count of 0
        // gives an empty array, which callPrintPDF rejects with PDFPageError.
        for (int i = 0; i < pages; i++) {
            printPages[i] = i + 1;
        }
        return printerErrorWithLogs(callPrintPDF(filePath, printPages, printSettings), allLogs);
    }

    @Override
    public PrintError printPDF(String filePath,  int[] pages, PrintSettings printSettings) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        // The page ids are zero-based; the printer numbers pages from 1.
        int[] printPages = null;
        if (pages != null) {
            printPages = new int[pages.length];
            for (int i = 0; i < pages.length; i++) {
                printPages[i] = pages[i] + 1;
            }
        }
        return printerErrorWithLogs(callPrintPDF(filePath, printPages, printSettings), allLogs);
    }

    /**
     * The PrintPDF method calls the function to transfer the print settings and the logs related
     * to errors. Needs to be executed by all PrintPDF functions.
     *
     * @param filePath PDF file full path
     * @param pages Page number array
     * @param printSettings PrintSettings
     * @return {@link PrintError.ErrorCode}
     */
    private PrintError.ErrorCode callPrintPDF(String filePath,  int[] pages, PrintSettings printSettings) {
        if (filePath == null || filePath.isEmpty()) {
            String errorMSG = "The path is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.FilepathURLError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.FilepathURLError;
        }
        if (pages == null || pages.length == 0) {
            String errorMSG = "The pages is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.PDFPageError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.PDFPageError;
        }
        if (printSettings == null) {
            String errorMSG = "The print settings is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.PrintSettingsError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.PrintSettingsError;
        }

        if (!setPrintSettings(printSettings)) {
            return createPrintError(Printer.getResult());
        }
        PrinterInfo printerInfo = printer.getPrinterInfo();

        // This code exists to support the "number of copies" of PrinterInfo.
        // So, please print with 1 copy first and perform sdk side copy.
        int printNum = printerInfo.numberOfCopies;
        // The printer is told to print one copy per call, and copies are made here by repeating
        // the page loop printNum times. For example, pages {1, 3} with numberOfCopies 2 gives four
        // printPdfPage calls for pages 1, 3, 1, 3.
        printerInfo.numberOfCopies = 1;
        printer.setPrinterInfo(printerInfo);
        int counter = 0;

        com.obvovan.ptouch.sdk.PrinterStatus printerStatus = null;
        copies:
        for (int i = 0; i < printNum; i++) {
            for (int page: pages) {
                // Returns a PrinterStatus value
                // error code = ERROR_NONE : Print succeeded
                // error code != ERROR_NONE : End loop because print failed
                printerStatus = printer.printPdfPage(filePath, page, counter, pages.length * printNum);
                if (printerStatus.errorCode != PrinterInfo.ErrorCode.ERROR_NONE) {
                    // error
                    break copies;
                }
                counter++;
            }
        }
        return createPrintError(printerStatus);
    }

    @Override
    public PrintError printPDF(final List<String> paths, PrintSettings printSettings) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);

        if (paths == null || paths.isEmpty()) {
            String errorMSG = "The argument \"paths\" is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.FilepathURLError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError printError = null;
        // Each file goes through printPDF(String, ...), which starts its own log list. The loop
        // stops at the first file whose code is not NoError. The returned error carries only the
        // logs gathered while that file was printed.
        for (String path: paths) {
            printError = printPDF(path, printSettings);
            if (printError.getCode() != PrintError.ErrorCode.NoError) {
                break;
            }
        }
        return printError;
    }

    @Override
    public PrintError sendPRNFile(final String path) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);

        return printerErrorWithLogs(callSendPRNFile(path), allLogs);
    }

    /**
     *
     * @param path PRN file full path
     * @return {@link PrintError.ErrorCode}
     */
    private PrintError.ErrorCode callSendPRNFile(String path) {
        if (path == null || path.isEmpty()) {
            String errorMSG = "The path is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.FilepathURLError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.FilepathURLError;
        }
        return createPrintError(printer.sendBinaryFile(path));
    }

    /**
     *
     * @param paths The path list of the PRN file.
     * @return {@link PrintError}
     */
    @Override
    public PrintError sendPRNFile(List<String> paths) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);

        if (paths == null || paths.isEmpty()) {
            String errorMSG = "The argument \"paths\" is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.FilepathURLError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError.ErrorCode errorCode = null;
        // callSendPRNFile does not reset logging, so logs from every file tried here collect in
        // one list. The loop stops at the first file that does not return NoError.
        for (String path: paths) {
            errorCode = callSendPRNFile(path);
            if (errorCode != PrintError.ErrorCode.NoError) {
                break;
            }
        }
        return printerErrorWithLogs(errorCode, allLogs);
    }

    @Override
    public PrintError sendRawData(byte[] data) {
        final List<Log> allLogs = new ArrayList<>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);

        if (data == null || data.length == 0) {
            String errorMSG = "The argument \"data\" is null or empty.";
            sendLogWithLevelV4(Log.Level.Error, errorMSG, PrintError.ErrorCode.FilepathURLError.getID(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
       return printerErrorWithLogs(createPrintError(printer.sendBinary(data)), allLogs);
    }

    @Override
    public GetStatusResult getStatus() {
        // The status string may be null, and the result then carries a null PrinterStatus. The
        // error code is always read from the library's last result after this call.
        String status = printer.getPrinterStatusV4();
        PrinterStatus printerStatus = null;
        if (status != null) {
            printerStatus = new PrinterStatus(status);
        }
        GetStatusError.ErrorCode errorCode = TransferPrinterStatus.parseGetStatusErrorCode(Printer.getResult().errorCode);
        return new GetStatusResult(new GetStatusError(errorCode), printerStatus);
    }

    @Override
    public boolean startCommunication() {
        return printer.startCommunication();
    }

    @Override
    public boolean endCommunication() {
        return printer.endCommunication();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Communication is ended when the object is collected, so a session the caller never ended
        // is closed at that point.
        endCommunication();
    }

    @Override
    public void cancel() {
        printer.cancel();
    }

    /**
     * Set USB port information.
     *
     * @param usbManager UsbManager
     */
    void setUsbManager(final UsbManager usbManager) {
        // USB takes no address, so an empty string is passed, and only the port changes in
        // PrinterInfo.
        setPortInformation(PrinterInfo.Port.USB, "");
        printer.getUsbDevice(usbManager);
    }

    /**
     * Set NET Port information.
     *
     * @param ipAddress ipAddress
     */
    void setIpAddress(String ipAddress) {
        setPortInformation(PrinterInfo.Port.NET, ipAddress);
    }

    /**
     * Set Bluetooth Port information.
     *
     * @param adapter BluetoothAdapter
     * @param macAddress MAC address associated with the device
     */
    void setBluetoothAdapter(BluetoothAdapter adapter, String macAddress) {
        setPortInformation(PrinterInfo.Port.BLUETOOTH, macAddress);
        printer.setBluetooth(adapter);
    }

    /**
     * Set Bluetooth Low Energy Port information.
     *
     * @param adapter BluetoothAdapter
     * @param context Context
     * @param logLevel log
     * @param localName (It is the name that was set in LocalName when the advertisement was
     *                  transmitted (AdvertiseData) on the printer side.)
     */
    void setBluetoothAdapter(BluetoothAdapter adapter, Context context, long logLevel, String localName) {
        setPortInformation(PrinterInfo.Port.BLE, localName);
        printer.setBluetoothLowEnergy(context, adapter, logLevel);
    }

    /**
     * set PrinterInfo of connection PORT
     *
     * @param port {@link PrinterInfo.Port}
     * @param address MAC address (BT)/local name (BLE)/IP Address (WLAN)/empty (USB)
     */
    private void setPortInformation(PrinterInfo.Port port, String address) {
        PrinterInfo printerInfo = printer.getPrinterInfo();
        printerInfo.port = port;
        // Only the address field that belongs to the chosen port is written. The other address
        // fields keep their earlier values.
        switch (port){
            case NET:
                printerInfo.ipAddress = address;
                break;
            case BLUETOOTH:
                printerInfo.macAddress = address;
                break;
            case BLE:
                printerInfo.setLocalName(address);
                break;
            default:
                break;
        }
        // The edited PrinterInfo is written back so the port and address apply to later calls.
        printer.setPrinterInfo(printerInfo);
    }

    /**
     * set PrinterInfo of print settings
     *
     * @param printSettings {@link PrintSettings}
     */
    private boolean setPrintSettings(PrintSettings printSettings) {
        // transfer PrintSettings
        GeneralPrintSettings generalPrintSettings = new GeneralPrintSettings(printSettings);
        PrinterInfo printerInfo = printer.getPrinterInfo();
        // Settings are layered onto the printer's current PrinterInfo, so fields not covered by
        // the transfer keep their existing values.
        TransferPrintSettings.transferSettings(generalPrintSettings, printerInfo);

        // Returns false when the printer rejects the info. Callers then take the error from
        // Printer.getResult().
        return printer.setPrinterInfo(printerInfo);
    }

    /**
     * create error code for print process
     *
     * @param printerStatus {@link com.obvovan.ptouch.sdk.PrinterStatus}
     * @return {@link PrintError.ErrorCode}
     */
    private PrintError.ErrorCode createPrintError(com.obvovan.ptouch.sdk.PrinterStatus printerStatus) {
        // Maps the library's error code onto PrintError.ErrorCode, the code type used for all
        // print results.
        return TransferPrinterStatus.parsePrintErrorCode(printerStatus.errorCode);
    }
}
