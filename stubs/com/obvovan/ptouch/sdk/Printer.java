/*
 * Stand-in for the maker's closed legacy printer SDK (com.obvovan.ptouch.sdk), which cannot be had:
 * its printer driver and its native library, together with the printer at the end of the channel
 * (a PlacedPrinter that the host placed at the channel's address).
 */
package com.obvovan.ptouch.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.obvovan.sdk.lmprinter.Log;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.obvovan.ptouch.sdk.PrinterInfo.ErrorCode.*;

/**
 * One connection to a printer and its print jobs. The printer is there when the host has placed one
 * at the address of the port in {@link PrinterInfo} (Bluetooth and BLE also need the given adapter to
 * be enabled); calls other than {@link #startCommunication()} also need the connection to be open.
 * The printer's status block decides the error of each call (see {@link PlacedPrinter}). Each job part
 * reaches the printer as a header line (its name and the job's settings) followed by its bytes; raw
 * data and PRN files reach it as they are. Every call's status is kept for {@link #getResult()}, and
 * every error is also sent to the global logging.
 */
public class Printer {

    /** Error bits of the status block, each as (byte index << 8 | bit mask), in the order they are checked. */
    private static final int[] ERROR_BITS = {0x980, 0x910, 0x801, 0x802, 0x940, 0x804, 0x920, 0x840, 0x808,
            0x901, 0x902, 0x904, 0x810};
    private static final PrinterInfo.ErrorCode[] ERROR_CODES = {ERROR_SYSTEM_ERROR, ERROR_COVER_OPEN,
            ERROR_PAPER_EMPTY, ERROR_PAPER_EMPTY, ERROR_FEED_OR_CASSETTE_EMPTY, ERROR_PAPER_JAM, ERROR_OVERHEAT,
            ERROR_HIGH_VOLTAGE_ADAPTER, ERROR_BATTERY_EMPTY, ERROR_UNSUPPORTED_MEDIA, ERROR_BUFFER_FULL,
            ERROR_COMMUNICATION_ERROR, ERROR_BUSY};
    /** Media types of the status block: the MediaInfo.MediaType name and the prefix of the label names. */
    private static final Map<Integer, String[]> MEDIA = Map.of(
            0x01, new String[]{"PTLaminate", "W"}, 0x03, new String[]{"PTNonLaminate", "W"},
            0x11, new String[]{"PTHeatShrink", "HS_W"}, 0x17, new String[]{"PTHeatShrink3_1", "HS3_W"},
            0x0A, new String[]{"QLInfiniteLable", "W"}, 0x0B, new String[]{"QLDieCutLable", "W"});

    private static volatile PrinterStatus result = new PrinterStatus(ERROR_NONE);

    private PrinterInfo printerInfo = new PrinterInfo();
    private BluetoothAdapter adapter;
    private UsbDevice usbDevice;
    private volatile boolean open;
    private volatile boolean cancelled;

    public PrinterInfo getPrinterInfo() {
        return printerInfo;
    }

    /**
     * Takes the settings unless they cannot be printed: a PT or QL model needs a label of its list
     * (ERROR_WRONG_LABEL), a custom paper bin file must exist (ERROR_WRONG_CUSTOM_INFO) and custom
     * paper margins must leave some width (ERROR_SET_OVER_MARGIN).
     *
     * @return true when the settings were taken; otherwise {@link #getResult()} holds the reason
     */
    public boolean setPrinterInfo(PrinterInfo info) {
        PrinterInfo.Model model = info.printerModel;
        CustomPaperInfo paper = info.getCustomPaperInfo();
        int labelId = model.getLabelID(info.labelNameIndex);
        PrinterInfo.ErrorCode code = ERROR_NONE;
        if (model.labelTable() != null && getLabelParamList(model).stream().noneMatch(l -> l.paperID == labelId)) {
            code = ERROR_WRONG_LABEL;
        } else if (!info.customPaper.isEmpty() && !new File(info.customPaper).isFile()) {
            code = ERROR_WRONG_CUSTOM_INFO;
        } else if (paper != null && paper.width - paper.leftMargin - paper.rightMargin <= 0) {
            code = ERROR_SET_OVER_MARGIN;
        }
        if (code == ERROR_NONE) {
            printerInfo = info;
        }
        return done("setPrinterInfo", code).errorCode == ERROR_NONE;
    }

    /** The status of the last call of any printer. */
    public static PrinterStatus getResult() {
        return result;
    }

    /** The labels a model takes: every label of its LabelInfo table; none for the models without one. */
    public static List<LabelParam> getLabelParamList(PrinterInfo.Model model) {
        List<LabelParam> labels = new ArrayList<>();
        Enum<?>[] table = model.labelTable();
        for (int i = 0; table != null && i < table.length; i++) {
            if (LabelInfo.idOf(table[i]) >= 0) {
                labels.add(new LabelParam(LabelInfo.idOf(table[i])));
            }
        }
        return labels;
    }

    public void setBluetooth(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public void setBluetoothLowEnergy(Context context, BluetoothAdapter adapter, long logLevel) {
        this.adapter = adapter;
    }

    /** Chooses the USB device of the manager's list that has a printer, or none. */
    public UsbDevice getUsbDevice(UsbManager usbManager) {
        usbDevice = null;
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (PlacedPrinter.at(device.getDeviceName()) != null) {
                usbDevice = device;
            }
        }
        return usbDevice;
    }

    /** Opens the connection: true when the printer is there, else the result is printer-not-found. */
    public boolean startCommunication() {
        open = find() != null;
        return done("startCommunication", open ? ERROR_NONE : ERROR_BROTHER_PRINTER_NOT_FOUND).errorCode == ERROR_NONE;
    }

    /** Closes the connection: false when none was open. */
    public boolean endCommunication() {
        if (!open) {
            return false;
        }
        open = false;
        done("endCommunication", ERROR_NONE);
        return true;
    }

    /** Prints a bitmap, as PNG bytes, numberOfCopies times. */
    public PrinterStatus printImage(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return printPages("printImage", Collections.singletonList(png.toByteArray()));
    }

    /** Prints an image file (PNG, JPEG, BMP or GIF, told by its first bytes) numberOfCopies times. */
    public PrinterStatus printFile(String path) {
        return printImages("printFile", Collections.singletonList(path));
    }

    /** Prints image files as the pages of one job, numberOfCopies times. */
    public PrinterStatus printFileList(List<String> paths) {
        return printImages("printFileList", paths);
    }

    /** The pages of a PDF file, or 0 when it cannot be read. */
    public int getPDFFilePages(String path) {
        try (PDDocument document = Loader.loadPDF(new File(path))) {
            return document.getNumberOfPages();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Prints one page (numbered from 1) of a PDF file as a one-page PDF. Page counter 0 of total
     * starts a job; a cancel stops the later pages of that job. Needs a work path that is a folder.
     */
    public PrinterStatus printPdfPage(String path, int page, int counter, int total) {
        String call = "printPdfPage";
        if (counter == 0) {
            cancelled = false;
        }
        if (!new File(printerInfo.workPath).isDirectory()) {
            return done(call, ERROR_WORKPATH_NOT_SET);
        }
        if (path == null || !new File(path).isFile()) {
            return done(call, ERROR_FILE_NOT_FOUND);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PDDocument document = Loader.loadPDF(new File(path)); PDDocument one = new PDDocument()) {
            if (page < 1 || page > document.getNumberOfPages()) {
                return done(call, ERROR_INVALID_PARAMETER);
            }
            one.importPage(document.getPage(page - 1));
            one.save(out);
        } catch (IOException e) {
            return done(call, ERROR_FILE_NOT_SUPPORTED);
        }
        return done(call, send(true, "page " + page + " (" + (counter + 1) + "/" + total + ")", out.toByteArray()));
    }

    /** Sends the bytes of a PRN file as they are. */
    public PrinterStatus sendBinaryFile(String path) {
        byte[] data = read(path);
        return done("sendBinaryFile", data == null ? ERROR_FILE_NOT_FOUND : send(false, null, data));
    }

    /** Sends raw data as it is. */
    public PrinterStatus sendBinary(byte[] data) {
        return done("sendBinary", send(false, null, data));
    }

    /**
     * Reads the printer's status: a JSON object with rawData (the block's 32 bytes), model (id),
     * errorCode (id of the block's error), pBatteryStatus (null: the block has no battery) and
     * pMediaInfo (null without media). The call's status is the block's error, or
     * ERROR_NOT_SAME_MODEL for a printer of another model than printerInfo's.
     *
     * @return the JSON string, or null when the connection is not open or the printer is not there
     */
    public String getPrinterStatusV4() {
        String call = "getPrinterStatusV4";
        PlacedPrinter printer = find();
        PrinterInfo.ErrorCode code = !open ? ERROR_COMMUNICATION_ERROR : printer == null ? ERROR_BROTHER_PRINTER_NOT_FOUND : ERROR_NONE;
        if (code != ERROR_NONE) {
            done(call, code);
            return null;
        }
        byte[] status = printer.status();
        code = blockError(status);
        List<Integer> raw = new ArrayList<>();
        for (byte b : status) {
            raw.add(b & 0xFF);
        }
        String json = new JSONObject(Map.of("rawData", new JSONArray(raw), "model", status[4] & 0xFF,
                "errorCode", code.getId(), "pBatteryStatus", printer.battery(),
                "pMediaInfo", mediaInfo(status, printer.mediaColors()))).toString();
        done(call, code == ERROR_NONE && (status[4] & 0xFF) != printerInfo.printerModel.getId() ? ERROR_NOT_SAME_MODEL : code);
        return json;
    }

    /** Stops the job in progress: its later pages and copies answer ERROR_CANCEL. */
    public void cancel() {
        cancelled = true;
    }

    private PrinterStatus printImages(String call, List<String> paths) {
        List<byte[]> pages = new ArrayList<>();
        for (String path : paths) {
            byte[] data = read(path);
            if (data == null || !isImage(data)) {
                return done(call, data == null ? ERROR_FILE_NOT_FOUND : ERROR_FILE_NOT_SUPPORTED);
            }
            pages.add(data);
        }
        return printPages(call, pages);
    }

    private PrinterStatus printPages(String call, List<byte[]> pages) {
        cancelled = false;
        PrinterInfo.ErrorCode code = ERROR_NONE;
        for (int copy = 1; copy <= printerInfo.numberOfCopies && code == ERROR_NONE; copy++) {
            for (int i = 0; i < pages.size() && code == ERROR_NONE; i++) {
                code = send(true, "page " + (i + 1) + "/" + pages.size() + " copy " + copy + "/"
                        + printerInfo.numberOfCopies, pages.get(i));
            }
        }
        return done(call, code);
    }

    /**
     * Sends one job part after the checks: an open connection, the printer there, no error in its
     * block, no cancel; for print jobs without skipStatusCheck also the printer's model and, for PT
     * and QL models, the loaded label.
     *
     * @param name the part's name for its header line, or null to send the data as it is
     */
    private PrinterInfo.ErrorCode send(boolean job, String name, byte[] data) {
        PlacedPrinter printer = find();
        if (!open || printer == null) {
            return !open ? ERROR_COMMUNICATION_ERROR : ERROR_BROTHER_PRINTER_NOT_FOUND;
        }
        synchronized (printer) {
            byte[] status = printer.status();
            PrinterInfo.Model model = printerInfo.printerModel;
            int labelId = model.getLabelID(printerInfo.labelNameIndex);
            PrinterInfo.ErrorCode code = blockError(status);
            if (code == ERROR_NONE && job && !printerInfo.skipStatusCheck) {
                code = (status[4] & 0xFF) != model.getId() ? ERROR_NOT_SAME_MODEL
                        : model.labelTable() != null && labelId(status) != labelId ? ERROR_WRONG_LABEL : ERROR_NONE;
            }
            if (code == ERROR_NONE && cancelled) {
                code = ERROR_CANCEL;
            }
            if (code == ERROR_NONE && name != null) {
                printer.receive(String.format(Locale.US, "JOB %s model=%s label=%d orientation=%s mode=%s scale=%s "
                                + "halftone=%s threshold=%d align=%s valign=%s autoCut=%b cutAtEnd=%b halfCut=%b quality=%s\n",
                        name, model, labelId, printerInfo.orientation, printerInfo.printMode, printerInfo.scaleValue,
                        printerInfo.halftone, printerInfo.thresholdingValue, printerInfo.align, printerInfo.valign,
                        printerInfo.isAutoCut, printerInfo.isCutAtEnd, printerInfo.isHalfCut, printerInfo.printQuality)
                        .getBytes(StandardCharsets.US_ASCII));
            }
            if (code == ERROR_NONE) {
                printer.receive(data);
            }
            return code;
        }
    }

    /** The printer at the address of the port, or null. */
    private PlacedPrinter find() {
        PrinterInfo info = printerInfo;
        switch (info.port) {
            case NET:
                return PlacedPrinter.at(info.ipAddress);
            case USB:
                return usbDevice == null ? null : PlacedPrinter.at(usbDevice.getDeviceName());
            default:
                return adapter == null || !adapter.isEnabled() ? null
                        : PlacedPrinter.at(info.port == PrinterInfo.Port.BLE ? info.getLocalName() : info.macAddress);
        }
    }

    /** Keeps the call's status for getResult and logs an error to the global logging. */
    private static PrinterStatus done(String call, PrinterInfo.ErrorCode code) {
        if (code != ERROR_NONE) {
            JNIWrapper.sendLogToGlobalLoggingV3JNI(Log.Level.Error.getID(), call, code.getId(), code.name(), null);
        }
        return result = new PrinterStatus(code);
    }

    /** The first error set in the status block, or ERROR_NONE. */
    private static PrinterInfo.ErrorCode blockError(byte[] status) {
        for (int i = 0; i < ERROR_BITS.length; i++) {
            if ((status[ERROR_BITS[i] >> 8] & ERROR_BITS[i] & 0xFF) != 0) {
                return ERROR_CODES[i];
            }
        }
        return ERROR_NONE;
    }

    /**
     * The LabelInfo id of the loaded media in the label table of the block's model, or -1: the media
     * type's prefix, the width and, for die-cut labels, "H" and the length spell the label's name (a
     * name with a fraction, like W3_5, is found by its whole millimetres).
     */
    private static int labelId(byte[] status) {
        PrinterInfo.Model model = PrinterInfo.Model.valueFromID(status[4] & 0xFF);
        String[] media = MEDIA.get(status[11] & 0xFF);
        if (model == null || media == null || model.labelTable() == null
                || !model.name().startsWith(media[0].substring(0, 2))) {
            return -1;
        }
        String name = media[1] + (status[10] & 0xFF) + (status[11] == 0x0B ? "H" + (status[17] & 0xFF) : "");
        for (Enum<?> label : model.labelTable()) {
            if (label.name().equals(name) || label.name().startsWith(name + "_")) {
                return LabelInfo.idOf(label);
            }
        }
        return -1;
    }

    /**
     * The pMediaInfo of the status JSON, with the background and ink colours given, or JSONObject.NULL
     * without media.
     */
    private static Object mediaInfo(byte[] status, String[] colors) {
        if (status[11] == 0) {
            return JSONObject.NULL;
        }
        String[] media = MEDIA.get(status[11] & 0xFF);
        String type = media == null ? "Unknown" : media[0];
        int labelId = labelId(status);
        return new JSONObject(Map.of("mediaType", type, "backgroundColor", colors[0], "inkColor", colors[1],
                "width_mm", status[10] & 0xFF, "height_mm", status[17] & 0xFF, "isHeightInfinite", status[17] == 0,
                "pPTLabelSize", labelId >= 0 && type.startsWith("PT") ? labelId : JSONObject.NULL,
                "pQLLabelSize", labelId >= 0 && type.startsWith("QL") ? labelId : JSONObject.NULL));
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /** PNG, JPEG, BMP or GIF, by the first bytes. */
    private static boolean isImage(byte[] data) {
        String head = new String(data, 0, Math.min(4, data.length), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u0089PNG") || head.startsWith("\u00FF\u00D8") || head.startsWith("BM") || head.startsWith("GIF");
    }
}
