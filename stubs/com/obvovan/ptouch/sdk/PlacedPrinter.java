/*
 * Stand-in for a real printer at the end of the legacy printer SDK's channel: the host places one at
 * an address, gives it a status block and reads back every byte it was sent.
 */
package com.obvovan.ptouch.sdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A printer placed by the host at a channel address: a Bluetooth MAC address, an IP address, a BLE
 * local name or a USB device name. Its 32-byte status block is in the printer's own status layout:
 * byte 4 the model (PrinterInfo.Model id), byte 8 error info 1 (bit0 no media, bit1 end of media,
 * bit2 cutter jam, bit3 weak battery, bit4 printer in use, bit6 high-voltage adapter), byte 9 error
 * info 2 (bit0 replace media, bit1 expansion buffer full, bit2 communication error, bit4 cover open,
 * bit5 overheat, bit6 media cannot be fed, bit7 system error), byte 10 the media width in mm, byte 11
 * the media type, byte 17 the media length in mm (0 for continuous media). The host may also give it
 * a battery and the loaded media's colours, which the block does not hold.
 * <p>
 * Every status read and every send holds this printer's monitor, so a host that holds it keeps a
 * job waiting at its next step (for example to cancel it midway).
 */
public class PlacedPrinter {

    public static final int MEDIA_NONE = 0x00;
    public static final int MEDIA_PT_LAMINATED = 0x01;
    public static final int MEDIA_PT_HEAT_SHRINK = 0x11;
    public static final int MEDIA_QL_CONTINUOUS = 0x0A;
    public static final int MEDIA_QL_DIE_CUT = 0x0B;

    private static final Map<String, PlacedPrinter> placed = new ConcurrentHashMap<>();

    private byte[] status;
    private JSONObject battery;
    private String backgroundColor = "Unknown";
    private String inkColor = "Unknown";
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /**
     * Places a printer at an address, in place of one placed there before.
     */
    public static PlacedPrinter place(String address, byte[] status) {
        PlacedPrinter printer = new PlacedPrinter();
        printer.setStatus(status);
        placed.put(address, printer);
        return printer;
    }

    public static void removeAll() {
        placed.clear();
    }

    /** The printer at the address, or null. */
    static PlacedPrinter at(String address) {
        return address == null ? null : placed.get(address);
    }

    /**
     * A status block with no error bits, except that {@link #MEDIA_NONE} sets the no-media bit.
     */
    public static byte[] statusBlock(PrinterInfo.Model model, int mediaWidthMm, int mediaType, int mediaLengthMm) {
        byte[] status = new byte[32];
        status[4] = (byte) model.getId();
        status[8] = (byte) (mediaType == MEDIA_NONE ? 0x01 : 0);
        status[10] = (byte) mediaWidthMm;
        status[11] = (byte) mediaType;
        status[17] = (byte) mediaLengthMm;
        return status;
    }

    public synchronized void setStatus(byte[] status) {
        this.status = status.clone();
    }

    synchronized byte[] status() {
        return status.clone();
    }

    /**
     * Gives this printer a battery.
     *
     * @param mounted  whether the battery is mounted, a PrinterBatteryStatus.Ternary name
     * @param charging whether it is charging, a PrinterBatteryStatus.Ternary name
     * @param current  the charge level, of max
     */
    public synchronized void setBattery(String mounted, String charging, int current, int max) {
        battery = new JSONObject(Map.of("batteryMounted", mounted, "charging", charging,
                "chargeLevel", new JSONObject(Map.of("current", current, "max", max))));
    }

    /** The battery as the status JSON's pBatteryStatus, or JSONObject.NULL without one. */
    synchronized Object battery() {
        return battery == null ? JSONObject.NULL : battery;
    }

    /**
     * The colours of the loaded media, as names of MediaInfo.BackgroundColor and MediaInfo.InkColor;
     * both are "Unknown" until given.
     */
    public synchronized void setMediaColors(String backgroundColor, String inkColor) {
        this.backgroundColor = backgroundColor;
        this.inkColor = inkColor;
    }

    /** The background colour and the ink colour of the loaded media. */
    synchronized String[] mediaColors() {
        return new String[]{backgroundColor, inkColor};
    }

    /** Every byte this printer was sent, in order. */
    public synchronized byte[] getReceived() {
        return received.toByteArray();
    }

    synchronized void receive(byte[] data) {
        received.write(data, 0, data.length);
    }
}
