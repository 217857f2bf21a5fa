package br.com.fenvivel.kidsministerio.Bluetooth.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import br.com.fenvivel.kidsministerio.Bluetooth.device.NativeDevice;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Follows one discovery: each found device goes to the callback, and at the end of discovery the
 * callback gets every device found, once each. The receiver unregisters itself when discovery
 * ends, so a later discovery is not answered by it.
 */
public class DiscoveryReceiver extends BroadcastReceiver {

  private final DiscoveryCallback mCallback;
  // Keyed by address: the system may report a device more than once.
  private final Map<String, NativeDevice> mDevices = new LinkedHashMap<>();

  public DiscoveryReceiver(DiscoveryCallback callback) {
    mCallback = callback;
  }

  /**
   * The broadcasts of a discovery: a device found, and the end of discovery.
   */
  public static IntentFilter intentFilter() {
    // Only these two actions reach the receiver; the start of discovery is not followed.
    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    return filter;
  }

  /**
   * A found device that cannot be read (no device in the broadcast) ends the discovery as failed.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
      try {
        // With no device in the broadcast, NativeDevice still builds, and getAddress throws
        // NullPointerException, caught below.
        NativeDevice device = new NativeDevice(
          intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
        );
        // A repeated address replaces the entry but keeps its first place in the order; the
        // callback still hears of each report.
        mDevices.put(device.getAddress(), device);
        mCallback.onDeviceDiscovered(device);
      } catch (RuntimeException e) {
        // Unregistering before the callback means no later broadcast of this discovery reaches the
        // receiver.
        context.unregisterReceiver(this);
        mCallback.onDiscoveryFailed(e);
      }
    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
      context.unregisterReceiver(this);
      // values() is a view of mDevices, in first-found order; nothing changes it after
      // unregistering.
      mCallback.onDiscoveryFinished(mDevices.values());
    }
  }

  /**
   * Told of the devices and the end of one discovery.
   */
  public interface DiscoveryCallback {
    void onDeviceDiscovered(NativeDevice device);

    void onDiscoveryFinished(Collection<NativeDevice> devices);

    void onDiscoveryFailed(Throwable e);
  }
}
