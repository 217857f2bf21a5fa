package br.com.fenvivel.kidsministerio.Bluetooth.event;

/**
 * The events sent to JavaScript; the name is the event name, with "@<address>" added for the
 * events of one device.
 */
public enum EventType {
  /**
   * Renaming a constant renames the event that JavaScript listens for.
   */
  BLUETOOTH_ENABLED,
  BLUETOOTH_DISABLED,
  DEVICE_DISCOVERED,
  DEVICE_DISCONNECTED
}
