package br.com.fenvivel.kidsministerio.Bluetooth.conn;

import br.com.fenvivel.kidsministerio.Bluetooth.device.NativeDevice;

/**
 * A connection to a device that could not be opened.
 */
public class ConnectionFailedException extends Exception {

  public ConnectionFailedException(NativeDevice device, Throwable cause) {
    // Reads "Connection to <address> failed: <cause message>"; a cause without a message shows
    // "null".
    super(
      String.format(
        "Connection to %s failed: %s",
        device.getAddress(),
        cause.getMessage()
      ),
      cause
    );
  }
}
