package br.com.fenvivel.kidsministerio.Bluetooth.conn;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.Properties;

/**
 * Makes the connection of one connection type over an open socket.
 */
public interface DeviceConnectionFactory {
  /**
   * The properties are the connection options; the factory in the package ignores them.
   */
  DeviceConnection create(BluetoothSocket socket, Properties properties) throws IOException;
}
