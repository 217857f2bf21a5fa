package br.com.fenvivel.kidsministerio.Bluetooth.conn;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.util.Properties;

/**
 * Makes the connector of one connector type for a device.
 */
public interface ConnectionConnectorFactory {
  /**
   * The properties are the connection options; the factory in the package ignores them.
   */
  ConnectionConnector create(BluetoothDevice device, Properties properties) throws IOException;
}
