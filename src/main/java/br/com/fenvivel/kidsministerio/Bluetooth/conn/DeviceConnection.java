package br.com.fenvivel.kidsministerio.Bluetooth.conn;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import br.com.fenvivel.kidsministerio.Bluetooth.android.BiConsumer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds an open socket while it runs: it reads from the socket until reading fails or the stream
 * ends, then closes the socket and tells the disconnect handler.
 */
public class DeviceConnection implements Runnable {

  private final BluetoothSocket mSocket;
  private final InputStream mInput;
  private BiConsumer<BluetoothDevice, Exception> mOnDisconnect;

  public DeviceConnection(BluetoothSocket socket) throws IOException {
    mSocket = socket;
    // The stream is taken here, so a failure to get it throws from the factory before the
    // connection runs.
    mInput = socket.getInputStream();
  }

  /**
   * Set before the connection runs.
   */
  public void onDisconnect(BiConsumer<BluetoothDevice, Exception> onDisconnect) {
    mOnDisconnect = onDisconnect;
  }

  @Override
  public void run() {
    // Always set below: an EOFException when the stream ends, the read's IOException otherwise.
    Exception cause;
    try {
      // What the device sends is not used: reading only tells when the link drops.
      byte[] buffer = new byte[1024];
      // read blocks until data arrives, and returns -1 only at the end of the stream.
      while (mInput.read(buffer) != -1) {}
      cause = new EOFException("The device closed the connection");
    } catch (IOException e) {
      cause = e;
    }
    try {
      mSocket.close();
    } catch (IOException ignored) {
      // The link is gone either way.
    }
    // Called on the thread that ran this connection, after the socket is closed; with no handler
    // set this throws NullPointerException.
    mOnDisconnect.accept(mSocket.getRemoteDevice(), cause);
  }
}
