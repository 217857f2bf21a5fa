package br.com.fenvivel.kidsministerio.Bluetooth;

/**
 * Whether the Bluetooth adapter is on.
 */
public enum BluetoothState {
  /**
   * The constant names are sent as they stand, as the "state" of BluetoothStateEvent.
   */
  ENABLED,
  DISABLED
}
