/*
 * Exercises the printer driver end to end against simulated printers that PlacedPrinter registers
 * by address. Each test opens a channel, then prints, sends raw data, reads status, cancels or
 * logs, and checks what the simulated printer received or reported. setUp places one QL_820NWB
 * with die-cut media at a Bluetooth address, and tearDown removes every placed printer, so each
 * test starts from a freshly placed printer. Files are written to a JUnit temporary folder.
 * Received bytes are read as ISO-8859-1 text so string and regex operations can search them.
 */
package com.obvovan.sdk.lmprinter;

import static com.obvovan.sdk.lmprinter.PrintError.ErrorCode.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.obvovan.ptouch.sdk.Logging;
import com.obvovan.ptouch.sdk.PlacedPrinter;
import com.obvovan.ptouch.sdk.PrinterInfo.Model;
import com.obvovan.sdk.lmprinter.setting.CustomPaperSize;
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings;
import com.obvovan.sdk.lmprinter.setting.QLPrintSettings;
import com.obvovan.sdk.lmprinter.setting.QLPrintSettings.LabelSize;
import com.obvovan.sdk.lmprinter.setting.RJPrintSettings;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PrinterDriverTest {
    /**
     * Bluetooth address where setUp places the QL printer; open() connects to the same address.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Status block that the placed printer answers with: model QL_820NWB and die-cut media that
     * the status test reads back as 29 by 90 mm. Tests clone it before changing bytes, so this
     * shared array keeps its values.
     */
    private static final byte[] QL = PlacedPrinter.statusBlock(Model.QL_820NWB, 29, PlacedPrinter.MEDIA_QL_DIE_CUT, 90);
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private BluetoothAdapter adapter;
    private PlacedPrinter ql;

    @Before
    public void setUp() {
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // The adapter is enabled here and passed to every Bluetooth and BLE channel the tests
        // open.
        adapter.enable();
        // Kept so tests can read the bytes the printer received and swap the status block it
        // answers with.
        ql = PlacedPrinter.place(MAC, QL);
    }

    @After
    public void tearDown() {
        // Removing all placed printers keeps one test's printers and received data away from the
        // next.
        PlacedPrinter.removeAll();
    }

    /**
     * Returns the driver without checking the open error; assertOpens is where open failures are
     * checked.
     */
    private PrinterDriver open() {
        return PrinterDriverGenerator.openChannel(Channel.newBluetoothChannel(MAC, adapter)).getDriver();
    }

    /**
     * The label matches the placed media, so the status check before printing passes. PDF printing
     * needs a work path (printsPdfPagesFilesAndCopies expects WorkPathError without one), so
     * workPath points at the temporary folder.
     */
    private QLPrintSettings settings(boolean workPath) {
        QLPrintSettings s = new QLPrintSettings(PrinterModel.QL_820NWB);
        s.setLabelSize(LabelSize.DieCutW29H90);
        if (workPath) {
            s.setWorkPath(tmp.getRoot().getPath());
        }
        return s;
    }

    private String file(byte[] data) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), data);
        return f.getPath();
    }

    /**
     * Only the top-left pixel takes rgb, so two calls with different colours give files whose
     * bytes can be told apart in the received stream.
     */
    private String png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File f = tmp.newFile();
        ImageIO.write(image, "png", f);
        return f.getPath();
    }

    /**
     * pages may be 0; printPDF refuses such a file with PDFPageError.
     */
    private String pdf(int pages) throws Exception {
        File f = tmp.newFile();
        try (PDDocument d = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                d.addPage(new PDPage());
            }
            d.save(f);
        }
        return f.getPath();
    }

    private String received() {
        // ISO-8859-1 maps each byte to exactly one char, so byte patterns can be found with String
        // methods.
        return new String(ql.getReceived(), ISO_8859_1);
    }

    /** The numbers of the PDF pages the printer got, in order. */
    private String pages() {
        // Matches are appended with no separator, so pages 1, 3, 1, 3 read as "1313". Image jobs
        // write "JOB page 1/1 ...", where a slash follows the digits, so the pattern, which needs
        // a space, does not count them.
        Matcher m = Pattern.compile("JOB page (\\d+) ").matcher(received());
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            b.append(m.group(1));
        }
        return b.toString();
    }

    /**
     * A channel either opens with NoError and a driver, or fails with OpenStreamFailure and a null
     * driver; no other outcome passes.
     */
    private void assertOpens(boolean opens, Channel channel) {
        PrinterDriverGenerateResult r = PrinterDriverGenerator.openChannel(channel);
        assertEquals(opens ? OpenChannelError.ErrorCode.NoError : OpenChannelError.ErrorCode.OpenStreamFailure, r.getError().getCode());
        assertEquals(opens, r.getDriver() != null);
    }

    @Test
    public void opensBluetoothWifiUsbAndBleChannelsToPlacedPrinters() {
        // One printer is placed for each channel kind, each keyed by the address that kind uses:
        // an IP, a BLE name and a USB device name.
        PlacedPrinter.place("192.168.0.9", QL);
        PlacedPrinter.place("QL-BLE", QL);
        PlacedPrinter.place("/dev/bus/usb/001/002", QL);
        // The Robolectric UsbDevice gets mName set to the path the printer is placed at and is
        // registered with permission granted, so the USB channel can find it through UsbManager.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        UsbManager usb = context.getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        assertOpens(true, Channel.newBluetoothChannel(MAC, adapter));
        assertOpens(true, Channel.newWifiChannel("192.168.0.9"));
        assertOpens(true, Channel.newUsbChannel(usb));
        assertOpens(true, Channel.newBluetoothLowEnergyChannel("QL-BLE", context, adapter));
        // No printer is placed at this address, so opening fails.
        assertOpens(false, Channel.newWifiChannel("192.168.0.10"));
    }

    @Test
    public void printsImagePathsAndBitmapWithTheirSettings() throws Exception {
        PrinterDriver d = open();
        QLPrintSettings s = settings(false);
        s.setPrintOrientation(PrintImageSettings.Orientation.Landscape);
        // With two copies, the header reports copy 2/2 and the PNG bytes must occur twice.
        s.setNumCopies(2);
        String a = png(0xFF0000);
        String b = png(0x00FF00);
        String aBytes = new String(Files.readAllBytes(new File(a).toPath()), ISO_8859_1);
        assertEquals(NoError, d.printImage(a, s).getCode());
        assertTrue(received().contains("JOB page 1/1 copy 2/2 model=QL_820NWB label=105 orientation=LANDSCAPE"));
        // With limit -1, split keeps trailing empty pieces, so the piece count minus one is the
        // exact number of occurrences, even when the file's bytes end the stream.
        assertEquals(2, received().split(Pattern.quote(aBytes), -1).length - 1);
        s.setNumCopies(1);
        assertEquals(NoError, d.printImage(new String[]{a, b}, s).getCode());
        // The second file of the array is the last thing sent, so files go out in array order.
        assertTrue(received().endsWith(new String(Files.readAllBytes(new File(b).toPath()), ISO_8859_1)));
        // A Bitmap has no file bytes to compare, so only growth of the received stream is checked.
        int before = ql.getReceived().length;
        assertEquals(NoError, d.printImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), s).getCode());
        assertTrue(ql.getReceived().length > before);
        // Three bytes that are no image give UnsupportedFile; a path that does not exist gives
        // FilepathURLError.
        assertEquals(UnsupportedFile, d.printImage(file(new byte[]{1, 2, 3}), s).getCode());
        assertEquals(FilepathURLError, d.printImage(tmp.getRoot() + "/none.png", s).getCode());
    }

    @Test
    public void printsPdfPagesFilesAndCopies() throws Exception {
        PrinterDriver d = open();
        assertEquals(WorkPathError, d.printPDF(pdf(1), settings(false)).getCode());
        QLPrintSettings s = settings(true);
        String three = pdf(3);
        assertEquals(NoError, d.printPDF(three, s).getCode());
        // Three pages give "123" and three newline-preceded PDF headers, one per page.
        assertEquals("123", pages());
        assertEquals(3, received().split("\n%PDF-", -1).length - 1);
        s.setNumCopies(2);
        // Page indices are zero-based, so {0, 2} prints pages 1 and 3. Two copies repeat the whole
        // selection, appending "1313" rather than "1133".
        assertEquals(NoError, d.printPDF(three, new int[]{0, 2}, s).getCode());
        assertEquals("1231313", pages());
        s.setNumCopies(1);
        // Files print in array order: the one-page file adds "1", then the three-page file adds
        // "123".
        assertEquals(NoError, d.printPDF(new String[]{pdf(1), three}, s).getCode());
        assertEquals("12313131123", pages());
        assertEquals(PDFPageError, d.printPDF(pdf(0), s).getCode());
        // Index 3 is past the last page of a three-page file.
        assertEquals(PrintSettingsError, d.printPDF(three, new int[]{3}, s).getCode());
        assertEquals(FilepathURLError, d.printPDF((String) null, s).getCode());
    }

    @Test
    public void sendsPrnFilesAndRawDataAsTheyAre() throws Exception {
        PrinterDriver d = open();
        // PRN files and raw data reach the printer byte for byte and in call order, with nothing
        // added: 27 64, then 1, then 2 3, then 9.
        assertEquals(NoError, d.sendPRNFile(file(new byte[]{27, 64})).getCode());
        assertEquals(NoError, d.sendPRNFile(new String[]{file(new byte[]{1}), file(new byte[]{2, 3})}).getCode());
        assertEquals(NoError, d.sendRawData(new byte[]{9}).getCode());
        assertArrayEquals(new byte[]{27, 64, 1, 2, 3, 9}, ql.getReceived());
        assertEquals(FilepathURLError, d.sendPRNFile(tmp.getRoot() + "/none.prn").getCode());
        // An empty byte array is refused with the same code as a missing file path.
        assertEquals(FilepathURLError, d.sendRawData(new byte[0]).getCode());
    }

    @Test
    public void readsModelErrorMediaAndLabelSizeOfThePrinter() {
        PrinterDriver d = open();
        GetStatusResult r = d.getPrinterStatus();
        // the driver's model is still the default: another model is no error when reading status
        assertEquals(GetStatusError.ErrorCode.NoError, r.getError().getCode());
        PrinterStatus st = r.getPrinterStatus();
        MediaInfo m = st.getMediaInfo();
        assertEquals(PrinterModel.QL_820NWB, st.getModel());
        assertEquals(PrinterStatus.ErrorCode.NoError, st.getErrorCode());
        // No battery data has been set on the placed printer yet, so the status has no battery
        // status.
        assertNull(st.getBatteryStatus());
        assertEquals(MediaInfo.MediaType.QLDieCutLable, m.getMediaType());
        assertEquals(29, m.getWidth_mm());
        assertEquals(90, m.getHeight_mm());
        assertFalse(m.isHeightInfinite());
        assertEquals(LabelSize.DieCutW29H90, m.getQLLabelSize());
        assertNull(m.getPTLabelSize());
        // The arguments are mounted, charging, current and maximum charge, in the order the
        // assertions below read them back.
        ql.setBattery("Yes", "No", 3, 4);
        ql.setMediaColors("White", "Red");
        st = d.getPrinterStatus().getPrinterStatus();
        PrinterBatteryStatus battery = st.getBatteryStatus();
        assertEquals(PrinterBatteryStatus.Ternary.Yes, battery.getBatteryMounted());
        assertEquals(PrinterBatteryStatus.Ternary.No, battery.getCharging());
        assertEquals(3, battery.getChargeLevel().getCurrent());
        assertEquals(4, battery.getChargeLevel().getMax());
        assertEquals(MediaInfo.BackgroundColor.White, st.getMediaInfo().getBackgroundColor());
        assertEquals(MediaInfo.InkColor.Red, st.getMediaInfo().getInkColor());
        // Swapping the status block changes the next status read without reopening the channel: 54
        // by 29 mm die-cut maps to DieCutW54H29.
        ql.setStatus(PlacedPrinter.statusBlock(Model.QL_820NWB, 54, PlacedPrinter.MEDIA_QL_DIE_CUT, 29));
        assertEquals(LabelSize.DieCutW54H29, d.getPrinterStatus().getPrinterStatus().getMediaInfo().getQLLabelSize());
        // A PT model with heat-shrink media and height 0 reads as infinite height, with a PT label
        // size and no QL label size.
        ql.setStatus(PlacedPrinter.statusBlock(Model.PT_P710BT, 12, PlacedPrinter.MEDIA_PT_HEAT_SHRINK, 0));
        m = d.getPrinterStatus().getPrinterStatus().getMediaInfo();
        assertEquals(MediaInfo.MediaType.PTHeatShrink, m.getMediaType());
        assertTrue(m.isHeightInfinite());
        assertEquals(com.obvovan.sdk.lmprinter.setting.PTPrintSettings.LabelSize.WidthHS_11_7mm, m.getPTLabelSize());
        assertNull(m.getQLLabelSize());
        // With no media, the status carries no MediaInfo at all.
        ql.setStatus(PlacedPrinter.statusBlock(Model.QL_820NWB, 0, PlacedPrinter.MEDIA_NONE, 0));
        assertNull(d.getPrinterStatus().getPrinterStatus().getMediaInfo());
        // Once the printer is gone, reading status fails with PrinterNotFound and returns no
        // status.
        PlacedPrinter.removeAll();
        r = d.getPrinterStatus();
        assertEquals(GetStatusError.ErrorCode.PrinterNotFound, r.getError().getCode());
        assertNull(r.getPrinterStatus());
    }

    @Test
    public void statusBitsGiveThePrintAndStatusErrors() throws Exception {
        // Each entry packs a status-block byte index in its high byte and an OR mask in its low
        // byte: 0x940 sets mask 0x40 in byte 9. print[i] and word i of status give the print error
        // and status error code expected for that entry.
        int[] bits = {0x801, 0x940, 0x910, 0x804, 0x920, 0x840, 0x808, 0x810, 0x902, 0x904, 0x980, 0x901};
        PrintError.ErrorCode[] print = {PrinterStatusErrorPaperEmpty, PrinterStatusErrorMediaCannotBeFed,
                PrinterStatusErrorCoverOpen, PrinterStatusErrorPaperJam, PrinterStatusErrorOverHeat,
                PrinterStatusErrorHighVoltageAdapter, PrinterStatusErrorBatteryWeak, PrinterStatusErrorBusy,
                PrinterStatusErrorExpansionBufferFull, PrinterStatusErrorCommunicationError, UnknownError, UnknownError};
        String status = "NoPaper AnotherError CoverOpen PaperJam AnotherError HighVoltageAdapter BatteryEmpty "
                + "Busy AnotherError AnotherError SystemError NoPaper";
        PrinterDriver d = open();
        QLPrintSettings s = settings(true);
        String pdf = pdf(1);
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < bits.length; i++) {
            // Cloned each round, so exactly one bit differs from the clean block.
            byte[] block = QL.clone();
            block[bits[i] >> 8] |= (byte) bits[i];
            ql.setStatus(block);
            // The print fails on its status check, and the status read after it gives the status
            // error code. 0x801 and 0x901 both read as NoPaper, but they print as PaperEmpty and
            // UnknownError.
            assertEquals(print[i], d.printPDF(pdf, s).getCode());
            got.append(i == 0 ? "" : " ").append(d.getPrinterStatus().getPrinterStatus().getErrorCode());
        }
        assertEquals(status, got.toString());
        assertEquals(GetStatusError.ErrorCode.Timeout, d.getPrinterStatus().getError().getCode());
        // None of the failed prints sent any job data.
        assertEquals("", received());
        // A printer of another model than the settings name refuses the print, unlike the status
        // read.
        ql.setStatus(PlacedPrinter.statusBlock(Model.QL_810W, 29, PlacedPrinter.MEDIA_QL_DIE_CUT, 90));
        assertEquals(PrinterModelError, d.printPDF(pdf, s).getCode());
        // 62 mm continuous media does not match the DieCutW29H90 in the settings.
        ql.setStatus(PlacedPrinter.statusBlock(Model.QL_820NWB, 62, PlacedPrinter.MEDIA_QL_CONTINUOUS, 0));
        assertEquals(SetLabelSizeError, d.printPDF(pdf, s).getCode());
        // Skipping the status check lets the print go through on the same mismatched media.
        s.setSkipStatusCheck(true);
        assertEquals(NoError, d.printPDF(pdf, s).getCode());
    }

    @Test
    public void settingsThePrinterCannotTakeAreRefused() throws Exception {
        PrinterDriver d = open();
        QLPrintSettings s = settings(true);
        // QL_820NWB does not take this label, so the print is refused before any data is sent.
        s.setLabelSize(LabelSize.DieCutW102H51);
        assertEquals(SetLabelSizeError, d.printPDF(pdf(1), s).getCode());
        RJPrintSettings rj = new RJPrintSettings(PrinterModel.RJ_4230B);
        // Margins go top, left, bottom, right, so 25 mm on the left and right use up the whole 50
        // mm roll width.
        rj.setCustomPaperSize(CustomPaperSize.newRollPaperSize(50, new CustomPaperSize.Margins(0, 25, 0, 25), CustomPaperSize.Unit.Mm));
        assertEquals(SetMarginError, d.printImage(png(0), rj).getCode());
        // A custom paper file that does not exist gives CustomPaperSizeError.
        rj.setCustomPaperSize(CustomPaperSize.newFile(tmp.getRoot() + "/none.bin"));
        assertEquals(CustomPaperSizeError, d.printImage(png(0), rj).getCode());
        assertEquals("", received());
    }

    @Test
    public void cancelStopsTheJobAndCloseEndsTheChannel() throws Exception {
        PrinterDriver d = open();
        QLPrintSettings s = settings(true);
        String pdf = pdf(3);
        // An array, so the lambda can hand its result back to the test thread.
        PrintError[] result = new PrintError[1];
        Thread job = new Thread(() -> result[0] = d.printPDF(pdf, s));
        // Holding ql's monitor, the test spins until the job thread is BLOCKED on a monitor or has
        // ended, then cancels, so the cancel arrives while the job cannot go on.
        synchronized (ql) {
            job.start();
            while (job.isAlive() && job.getState() != Thread.State.BLOCKED) {
                Thread.yield();
            }
            d.cancelPrinting();
        }
        // join runs after the synchronized block is left, so the job can take the monitor and then
        // see the cancel.
        job.join();
        assertEquals(Canceled, result[0].getCode());
        // No page header reached the printer, and after the cancel the same driver prints normally
        // again.
        assertEquals("", pages());
        assertEquals(NoError, d.printPDF(pdf, s).getCode());
        // After closeChannel, status reads time out and prints fail with a communication error.
        d.closeChannel();
        assertEquals(GetStatusError.ErrorCode.Timeout, d.getPrinterStatus().getError().getCode());
        assertEquals(PrinterStatusErrorCommunicationError, d.printPDF(pdf, s).getCode());
    }

    @Test
    public void modelSpecGivesResolutionByFamily() throws Exception {
        // PT_P910BT is expected at 360 dpi in both directions.
        PrinterModelSpec spec = new PrinterModelSpec(PrinterModel.PT_P910BT);
        assertEquals(360.0, spec.getXdpi(), 0);
        assertEquals(360.0, spec.getYdpi(), 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loggingHandsEntriesToCallbacksAndPrintErrors() throws Exception {
        List<Log> logs = new ArrayList<>();
        // The mapper turns each V3 error code into the code plus 100, so 5 reads back as 105. V4
        // entries keep their code, as the second entry's 5 shows.
        Logging.setNewGlobalLogging("test", id -> id + 100);
        Logging.addCallback(logs::add);
        // The last argument becomes whereCause as text: 7 reads back as "7".
        Logging.sendLogWithLevelV3(Log.Level.Warning, "v3", 5, "first", 7);
        Logging.sendLogWithLevelV4(Log.Level.Error, "v4", 5, "second", 8);
        assertEquals(105, logs.get(0).getErrorCode());
        assertEquals(Log.Level.Warning, logs.get(0).getLevel());
        assertEquals("7", logs.get(0).getWhereCause());
        assertEquals(5, logs.get(1).getErrorCode());
        assertEquals("v4", logs.get(1).getIdentificationCode());
        assertEquals("second", logs.get(1).getErrorDescription());
        // Setting a new global logging drops the earlier callback, so the next entry never reaches
        // logs.
        Logging.setNewGlobalLogging("next", id -> id);
        Logging.sendLogWithLevelV4(Log.Level.Error, "v4", 1, "dropped", 9);
        assertEquals(2, logs.size());
        byte[] block = QL.clone();
        // Sets the same bit as 0x910 in statusBitsGiveThePrintAndStatusErrors, which reads as
        // CoverOpen.
        block[9] = 0x10;
        ql.setStatus(block);
        PrintError e = open().printImage(png(0), settings(false));
        // ALL_LOGS holds the entries logged for this print; here that is just the cover-open
        // error.
        List<Log> all = (List<Log>) e.getErrorUserInfo().get(PrintError.ALL_LOGS);
        assertEquals(1, all.size());
        assertEquals(PrinterStatusErrorCoverOpen.getID(), all.get(0).getErrorCode());
        assertEquals(Log.Level.Error, all.get(0).getLevel());
        // LATEST_LOG holds the last entry; a null PDF path ends the print with the description
        // checked below.
        Log latest = (Log) open().printPDF((String) null, settings(true)).getErrorUserInfo().get(PrintError.LATEST_LOG);
        assertEquals("The path is null or empty.", latest.getErrorDescription());
    }
}
