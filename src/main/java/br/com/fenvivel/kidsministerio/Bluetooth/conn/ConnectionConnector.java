package br.com.fenvivel.kidsministerio.Bluetooth.conn;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Opens an RFCOMM socket (serial port profile) to a device on a thread of its own and tells its
 * listeners whether it connected.
 */
public class ConnectionConnector {

  /**
   * The well-known Serial Port Profile service class UUID; the device must offer that service.
   */
  private static final UUID SERIAL_PORT_PROFILE = UUID.fromString(
    "00001101-0000-1000-8000-00805F9B34FB"
  );

  private final BluetoothSocket mSocket;
  private final List<ConnectorListener<BluetoothSocket>> mListeners = new ArrayList<>();

  @SuppressLint("MissingPermission")
  public ConnectionConnector(BluetoothDevice device) throws IOException {
    // This only creates the socket; nothing connects until start.
    mSocket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE);
  }

  /**
   * Listeners added before start are told of the outcome.
   */
  public void addListener(ConnectorListener<BluetoothSocket> listener) {
    mListeners.add(listener);
  }

  @SuppressLint("MissingPermission")
  public void start() {
    // connect blocks, so it runs on a new thread, and listeners are called on that thread, not the
    // caller's.
    new Thread(() -> {
      try {
        mSocket.connect();
      } catch (IOException e) {
        for (ConnectorListener<BluetoothSocket> listener : mListeners) {
          listener.failure(e);
        }
        return;
      }
      for (ConnectorListener<BluetoothSocket> listener : mListeners) {
        listener.success(mSocket);
      }
    }).start();
  }

  /**
   * Told once whether the connector connected.
   */
  public interface ConnectorListener<T> {
    void success(T connection);

    void failure(Exception e);
  }
}
