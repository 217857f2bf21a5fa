package br.com.fenvivel.kidsministerio.Bluetooth.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * A remote Bluetooth device as JavaScript sees it.
 */
public class NativeDevice {

  private final BluetoothDevice device;

  public NativeDevice(BluetoothDevice device) {
    this.device = device;
  }

  /**
   * Also the key under which DiscoveryReceiver keeps found devices.
   */
  public String getAddress() {
    return device.getAddress();
  }

  /**
   * {"name": the device name, "address": its MAC address}
   */
  @SuppressLint("MissingPermission")
  public WritableMap map() {
    WritableMap map = new WritableNativeMap();
    // getName can be null when the name is unknown, and then "name" holds null.
    map.putString("name", device.getName());
    map.putString("address", device.getAddress());
    return map;
  }
}
