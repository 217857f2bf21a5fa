package br.com.fenvivel.kidsministerio.Bluetooth;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * A Bluetooth failure as JavaScript receives it.
 */
public class BluetoothException extends Exception {

  public BluetoothException(String message) {
    super(message);
  }

  /**
   * The failure as an event payload: {"message": the message}.
   */
  public WritableMap map() {
    // A new map on every call, so each payload is its own instance.
    WritableMap map = new WritableNativeMap();
    map.putString("message", getMessage());
    return map;
  }
}
