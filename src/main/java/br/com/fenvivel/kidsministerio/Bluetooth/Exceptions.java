package br.com.fenvivel.kidsministerio.Bluetooth;

/**
 * The messages the module answers with when a request cannot go ahead; each takes its
 * arguments through String.format.
 */
public enum Exceptions {
  BLUETOOTH_NOT_ENABLED("Bluetooth is not enabled"),
  BLUETOOTH_IN_DISCOVERY("Bluetooth is already in discovery mode"),
  DISCOVERY_FAILED("Discovery failed: %s"),
  ALREADY_CONNECTING("Already attempting connection to device %s"),
  ALREADY_CONNECTED("Already connected to device %s"),
  INVALID_CONNECTOR_TYPE("Invalid connector type %s"),
  INVALID_CONNECTION_TYPE("Invalid connection type %s");

  private final String format;

  Exceptions(String format) {
    this.format = format;
  }

  /**
   * The arguments fill the %s placeholders in order, e.g. DISCOVERY_FAILED.message("timeout")
   * gives "Discovery failed: timeout"; a missing argument throws MissingFormatArgumentException.
   */
  public String message(Object... args) {
    return String.format(format, args);
  }
}
