package com.obvovan.sdk.lmprinter;

import com.obvovan.ptouch.sdk.Printer;

/**
 * This class is used to help users choose the correct communication type and generate
 * <code>PrinterDriverGenerateResult</code> including printer driver that other APIs will use.
 */
public class PrinterDriverGenerator {

    /**
     * A static public method provided to users which generates a <code>PrinterDriverGenerateResult</code> holding
     * the open result and the driver
     *
     * @param option The channel the user wants to open, such as USB, Wifi(network), Bluetooth, Bluetooth Low Energy
     * @return <code>PrinterDriverGenerateResult</code> The result of opening the channel
     * @see PrinterDriverGenerateResult
     */
    public static PrinterDriverGenerateResult openChannel(Channel option) {

        // Each call builds its own Printer and service, so separate drivers share no connection
        // state.
        Printer printer = new Printer();
        V3PrinterService printerService = new V3PrinterService(printer);
        // Configured before openChannel, so the channel settings are in place when communication
        // starts.
        setupV3PrinterService(printerService, option);
        PrinterDriver printerDriver = new PrinterDriver(printerService);
        // Only NoError or OpenStreamFailure are produced here. Timeout is never set by this
        // method.
        OpenChannelError.ErrorCode resultCode = OpenChannelError.ErrorCode.NoError;
        boolean openChannelSuccess = printerDriver.openChannel();
        // After a failed open, closeChannel still runs. The result then pairs OpenStreamFailure
        // with a null driver.
        if (!openChannelSuccess) {
            resultCode = OpenChannelError.ErrorCode.OpenStreamFailure;
            printerDriver.closeChannel();
            printerDriver = null;
        }
        OpenChannelError openResult = new OpenChannelError(resultCode);
        return new PrinterDriverGenerateResult(openResult, printerDriver);
    }

    private static void setupV3PrinterService(V3PrinterService printerService, Channel option) {
        // A null option throws NullPointerException. There is no default case, so a type without a
        // case leaves the service unconfigured.
        switch (option.getChannelType()) {
            case USB:
                printerService.setUsbManager(option.getUsbManager());
                break;
            case Bluetooth:
                printerService.setBluetoothAdapter(option.getBluetoothAdapter(), option.getChannelInfo());
                break;
            case BluetoothLowEnergy:
                // Bluetooth Low Energy uses an overload that also takes the Context and the fixed
                // 5000L argument.
                printerService.setBluetoothAdapter(option.getBluetoothAdapter(), option.getContext(), 5000L, option.getChannelInfo());
                break;
            case Wifi:
                printerService.setIpAddress(option.getChannelInfo());
                break;
        }
    }
}
