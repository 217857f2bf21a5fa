package br.com.fenvivel.kidsministerio.Bluetooth;

import com.facebook.react.bridge.ReadableMap;

import java.util.Properties;

/**
 * Conversions between JavaScript values and Java ones.
 */
public class Utilities {

  /**
   * The options of a JavaScript map as Properties, each key keeping its value.
   */
  public static Properties mapToProperties(ReadableMap map) {
    Properties properties = new Properties();
    // Values keep their Java types, and Properties.getProperty returns null for any value that is
    // not a String.
    properties.putAll(map.toHashMap());
    return properties;
  }
}
