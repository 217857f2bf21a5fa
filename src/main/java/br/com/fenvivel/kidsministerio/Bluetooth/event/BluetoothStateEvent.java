/*
 * Holds one BluetoothState, fixed at construction, and makes the JavaScript payload for it. Each
 * map() call builds a new map from the constant's enum name, so renaming a BluetoothState constant
 * changes what JavaScript receives.
 */
package br.com.fenvivel.kidsministerio.Bluetooth.event;

import br.com.fenvivel.kidsministerio.Bluetooth.BluetoothState;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * The payload of a Bluetooth state event.
 */
public class BluetoothStateEvent {

  private final BluetoothState state;

  public BluetoothStateEvent(BluetoothState state) {
    this.state = state;
  }

  /**
   * {"state": "ENABLED" or "DISABLED"}
   */
  public WritableMap map() {
    WritableMap map = new WritableNativeMap();
    map.putString("state", state.name());
    return map;
  }
}
