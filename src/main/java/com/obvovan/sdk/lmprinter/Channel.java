package com.obvovan.sdk.lmprinter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.usb.UsbManager;

/**
 * This object is used in the API <code>PrinterDriverGenerator#openChannel</code> as a parameter.
 *
 * @see PrinterDriverGenerator#openChannel
 */

public final class Channel {

    /**
     * Create a USB channel object
     *
     * @param usbManager The manager used for USB connection
     * @return USB Channel
     * @see Channel
     */
    public static Channel newUsbChannel(UsbManager usbManager) {
        // USB has no address, so channelInfo is the empty string. The device is reached through
        // usbManager instead.
        Channel channel = new Channel(ChannelType.USB, "");
        channel.usbManager = usbManager;
        return channel;
    }

    /**
     * Create WIFI channel object
     *
     * @param ipAddress The IP address of Brother printer
     * @return Wifi Channel
     * @see Channel
     */
    public static Channel newWifiChannel(String ipAddress) {
        // Wifi carries only the address, so usbManager, bluetoothAdapter and context stay null.
        return new Channel(ChannelType.Wifi, ipAddress);
    }

    /**
     * Create Bluetooth channel object
     *
     * @param macAddress       The MAC address of Brother printer
     * @param bluetoothAdapter The Bluetooth adapter to open Bluetooth
     * @return Bluetooth Channel
     * @see Channel
     */
    public static Channel newBluetoothChannel(String macAddress, BluetoothAdapter bluetoothAdapter) {
        Channel channel = new Channel(ChannelType.Bluetooth, macAddress);
        channel.bluetoothAdapter = bluetoothAdapter;
        return channel;
    }

    /**
     * Create a Bluetooth Low Energy channel object
     *
     * @param macAddress       The MAC address of Brother printer
     * @param context          The context of current UI
     * @param bluetoothAdapter The Bluetooth adapter to open Bluetooth
     * @return Bluetooth Channel
     * @see Channel
     */
    public static Channel newBluetoothLowEnergyChannel(String macAddress, Context context,
                                                       BluetoothAdapter bluetoothAdapter) {

        // Bluetooth Low Energy is the only type that also keeps a Context.
        Channel channel = new Channel(ChannelType.BluetoothLowEnergy, macAddress);
        channel.bluetoothAdapter = bluetoothAdapter;
        channel.context = context;
        return channel;
    }

    /**
     * Type and info are fixed at creation. The optional fields are set once by the factory that
     * matches the type.
     */
    private final ChannelType channelType;

    private final String channelInfo;
    private UsbManager usbManager = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private Context context = null;

    // MARK: init


    /**
     * @param channelType The channel type chosen
     * @param channelInfo The channel information such as IP(wifi) or MAC address(bluetooth)
     */
    private Channel(ChannelType channelType, String channelInfo) {
        // Private, so the static factories are the only way to build a Channel. Each factory fills
        // exactly the fields its type needs.
        this.channelType = channelType;
        this.channelInfo = channelInfo;
    }

    // MARK: api

    public ChannelType getChannelType() {
        return this.channelType;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    /**
     * Package-private getters read by PrinterDriverGenerator. They return null for channel types
     * that do not use them.
     */
    UsbManager getUsbManager() {
        return usbManager;
    }

    BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    Context getContext() {
        return context;
    }

    /**
     * The enum class of channel type, including USB, Wifi, Bluetooth, and Bluetooth Low Energy
     */
    public enum ChannelType {
        USB,
        Wifi,
        Bluetooth,
        BluetoothLowEnergy
    }
}
