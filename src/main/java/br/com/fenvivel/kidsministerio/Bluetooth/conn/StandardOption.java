package br.com.fenvivel.kidsministerio.Bluetooth.conn;

import java.util.Properties;

/**
 * The connection options that JavaScript may give, each under its own name, with its default.
 */
public enum StandardOption {
  /**
   * How the link is opened: "rfcomm", an RFCOMM socket of the serial port profile.
   */
  CONNECTOR_TYPE("rfcomm"),
  /**
   * How the open link is held: "binary", read as raw bytes until it drops.
   */
  CONNECTION_TYPE("binary");

  private final Object defaultValue;

  StandardOption(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * The value given for this option, or its default.
   */
  public Object get(Properties properties) {
    // The key is the constant's name, such as "CONNECTOR_TYPE"; with empty Properties this gives
    // "rfcomm" or "binary".
    return properties.containsKey(name()) ? properties.get(name()) : defaultValue;
  }
}
