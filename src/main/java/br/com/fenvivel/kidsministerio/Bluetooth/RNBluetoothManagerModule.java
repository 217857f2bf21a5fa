/*
 * Exposes Bluetooth control and label printing to React Native JavaScript: promise-based methods
 * switch the adapter on or off, report its state, ask the user to turn it on, list paired devices
 * whose names match a printer model, run discovery, open a device connection and print a PDF on a
 * fixed printer model. Most outcomes resolve with a map holding a "Success" boolean and a "Data"
 * payload rather than rejecting. Shared state links the calls: mConnecting and mConnections, keyed
 * by address, refuse duplicate connects; a non-null mDiscoveryReceiver marks a running discovery;
 * requestToEnablePromise carries the pending promise from requestToEnable to the activity-result
 * listener. Events reach JavaScript through the device event emitter, named either by event type
 * alone or by event type plus device address.
 */
package br.com.fenvivel.kidsministerio.Bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import br.com.fenvivel.kidsministerio.Bluetooth.android.BiConsumer;
import br.com.fenvivel.kidsministerio.Bluetooth.conn.ConnectionConnector;
import br.com.fenvivel.kidsministerio.Bluetooth.conn.ConnectionConnectorFactory;
import br.com.fenvivel.kidsministerio.Bluetooth.conn.ConnectionFailedException;
import br.com.fenvivel.kidsministerio.Bluetooth.conn.DeviceConnection;
import br.com.fenvivel.kidsministerio.Bluetooth.conn.DeviceConnectionFactory;
import br.com.fenvivel.kidsministerio.Bluetooth.conn.StandardOption;
import br.com.fenvivel.kidsministerio.Bluetooth.device.NativeDevice;
import br.com.fenvivel.kidsministerio.Bluetooth.event.BluetoothStateEvent;
import br.com.fenvivel.kidsministerio.Bluetooth.event.EventType;
import br.com.fenvivel.kidsministerio.Bluetooth.receiver.DiscoveryReceiver;

import com.obvovan.ptouch.sdk.LabelInfo;
import com.obvovan.ptouch.sdk.Printer;
import com.obvovan.ptouch.sdk.PrinterInfo;
import com.obvovan.sdk.lmprinter.Channel;
import com.obvovan.sdk.lmprinter.OpenChannelError;
import com.obvovan.sdk.lmprinter.PrintError;
import com.obvovan.sdk.lmprinter.PrinterDriver;
import com.obvovan.sdk.lmprinter.PrinterDriverGenerateResult;
import com.obvovan.sdk.lmprinter.PrinterDriverGenerator;
import com.obvovan.sdk.lmprinter.PrinterModel;
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings;
import com.obvovan.sdk.lmprinter.setting.QLPrintSettings;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * General module that controls the Bluetooth API
 */
public class RNBluetoothManagerModule extends ReactContextBaseJavaModule {

  /**
   * Log tag used by both sendEvent overloads and by onDisconnect.
   */
  public static final String TAG = "BrotherPrinter";

  /**
   * Request code passed to startActivityForResult; requestToEnableListener reacts only to results
   * carrying this code, so activity results started elsewhere do not touch the pending promise.
   */
  private static final int REQUEST_ENABLE_BT = 0x31B;
  /**
   * One shared intent is reused for every enable request, both from requestToEnable and from
   * enumerateBluetoothPrinters.
   */
  private final Intent INTENT_REQUEST_ENABLE_BLUETOOTH = new Intent(
    BluetoothAdapter.ACTION_REQUEST_ENABLE
  );

  /**
   * Static, so each constructed module overwrites it and the last one wins; it is used to add and
   * remove the activity listener, to find the files directory for printing and to open the
   * settings screen.
   */
  private static ReactApplicationContext reactContext;

  /**
   * Read once in the constructor and may be null without Bluetooth hardware; startDiscovery and
   * connectToDevice use it only after checkBluetoothAdapter has seen a non-null, enabled default
   * adapter.
   */
  private final BluetoothAdapter mAdapter;
  /**
   * Connectors still in progress, keyed by device address: an entry is put just before the
   * connector starts and removed in its success or failure callback.
   */
  private Map<String, ConnectionConnector> mConnecting;
  /**
   * Open connections keyed by device address: added in the connector's success callback and
   * removed by onDisconnect.
   */
  private Map<String, DeviceConnection> mConnections;

  /**
   * Connector factories keyed by the connector type name that connectToDevice reads from its
   * parameters.
   */
  private final Map<String, ConnectionConnectorFactory> mConnectorFactories;
  private final Map<String, DeviceConnectionFactory> mConnectionFactories;

  /**
   * Non-null while a discovery run is active; the finished and failed callbacks set it back to
   * null, and startDiscovery refuses a second run while it is set.
   */
  private BroadcastReceiver mDiscoveryReceiver;

  /**
   * Added only by addRequestToEnableListener; on cancel the pending promise resolves with Success
   * false and a message, on OK with Success true.
   */
  private final ActivityEventListener requestToEnableListener = new BaseActivityEventListener() {
    @Override
    public void onActivityResult(
      Activity activity,
      int requestCode,
      int resultCode,
      Intent data
    ) {
      // Results with any other request code are ignored and the listener stays registered.
      if (requestCode == REQUEST_ENABLE_BT) {
        if (requestToEnablePromise == null) {
          Log.w(
            "RNBluetoothStateManager",
            "onActivityResult() :: Result code:" +
            resultCode +
            " ::'requestToEnablePromise' should be defined!"
          );
        } else if (resultCode == Activity.RESULT_CANCELED) {
          WritableNativeMap resultCodeCanceled = new WritableNativeMap();
          resultCodeCanceled.putBoolean("Success", false);
          resultCodeCanceled.putString(
            "Data",
            "The user canceled the action."
          );
          requestToEnablePromise.resolve(resultCodeCanceled);
        } else if (resultCode == Activity.RESULT_OK) {
          WritableNativeMap resultCodeOk = new WritableNativeMap();
          resultCodeOk.putBoolean("Success", true);
          requestToEnablePromise.resolve(resultCodeOk);
        } else {
          // Other result codes only log, so the promise is never settled, though the listener is
          // still removed below.
          Log.w(
            "RNBluetoothStateManager",
            "onActivityResult() :: Result code:" +
            resultCode +
            " :: Unhandled result code"
          );
        }

        // Runs after every matching result, including unhandled codes, which clears
        // requestToEnablePromise so a later requestToEnable starts from a clean state.
        removeRequestToEnableListener();
      }
    }
  };
  /**
   * Set by addRequestToEnableListener and cleared by removeRequestToEnableListener; holds at most
   * one waiting call.
   */
  private Promise requestToEnablePromise;

  /**
   * Emits the adapter's current state as an event, then calls initialize(); the two factory maps
   * decide which connector and connection types connectToDevice accepts.
   */
  public RNBluetoothManagerModule(
    ReactApplicationContext context,
    Map<String, ConnectionConnectorFactory> connectors,
    Map<String, DeviceConnectionFactory> connections
  ) {
    super(context);

    reactContext = context;

    mAdapter = BluetoothAdapter.getDefaultAdapter();
    // unmodifiableMap returns a read-only view, not a copy, so later changes to the caller's maps
    // still show through.
    mConnectorFactories = Collections.unmodifiableMap(connectors);
    mConnectionFactories = Collections.unmodifiableMap(connections);
    // Concurrent maps, since entries are added and removed from connector and disconnect callbacks
    // as well as from bridge calls; initial capacity is one.
    mConnections = new ConcurrentHashMap<>(1);
    mConnecting = new ConcurrentHashMap<>(1);

    // A null adapter is reported as DISABLED; if no Catalyst instance is active yet, sendEvent
    // only logs and the event is dropped.
    if (mAdapter != null && mAdapter.isEnabled()) {
      sendEvent(
        EventType.BLUETOOTH_ENABLED,
        new BluetoothStateEvent(BluetoothState.ENABLED).map()
      );
    } else {
      sendEvent(
        EventType.BLUETOOTH_DISABLED,
        new BluetoothStateEvent(BluetoothState.DISABLED).map()
      );
    }

    initialize();
  }

  /**
   * Rejects the promise with INTERNAL_ERROR when there is no activity and still returns null, so
   * every caller must return at once on null without settling the promise again.
   */
  private Activity handleCurrentActivity(final Promise promiseCallback) {
    Activity currentActivity = getCurrentActivity();

    if (currentActivity == null) {
      promiseCallback.reject(
        "INTERNAL_ERROR",
        "There is no activity"
      );
    }

    return currentActivity;
  }

  /**
   * A paired device whose name looks like a printer; only id, modelName and model come from the
   * device, so the remaining String fields stay null in toJSON output.
   */
  private class DiscoveredPrinter {

    public PrinterInfo.Model model;
    /**
     * Defaults to Bluetooth because every instance is built from the adapter's bonded-device set.
     */
    public PrinterInfo.Port port = PrinterInfo.Port.BLUETOOTH;
    public String modelName;
    public String ipAddress = null;
    public String id;
    public String serNo = null;
    public String nodeName = null;
    public String location = null;
    public String paperLabelName;
    public String orientation;
    public String numberOfCopies;
    public String customPaperFilePath;

    /**
     * The device name decides the model: the first PrinterInfo.Model whose name, with '_' replaced
     * by '-', is a prefix of the name. For example QL_820NWB matches "QL-820NWB...". A null name
     * matches no model.
     */
    public DiscoveredPrinter(BluetoothDevice device) {
      this.id = device.getAddress();

      this.modelName = device.getName();
      Log.i("TESTANDO MODEL", String.valueOf(this.modelName));
      String printerName = device.getName();
      // Scans the enum in declaration order and stops at the first match, so if one model's name
      // is a prefix of another's, the one declared first wins.
      for (PrinterInfo.Model model : PrinterInfo.Model.values()) {
        if (
          printerName != null &&
          printerName.startsWith(model.toString().replaceAll("_", "-"))
        ) {
          this.model = model;
          break;
        }
      }
    }

    /**
     * Calls model.toString() without a null check, so it relies on enumerateBluetoothPrinters
     * keeping only printers whose model was found; null String fields are written as JSON nulls.
     */
    public WritableNativeMap toJSON() throws JSONException {
      WritableNativeMap Data = new WritableNativeMap();
      Data.putString("model", this.model.toString());
      Data.putString("port", this.port.toString());
      Data.putString("name", this.modelName);
      Data.putString("ipAddress", this.ipAddress);
      Data.putString("id", this.id);
      Data.putString("serialNumber", this.serNo);
      Data.putString("nodeName", this.nodeName);
      Data.putString("location", this.location);
      Data.putString("paperLabelName", this.paperLabelName);
      Data.putString("orientation", this.orientation);
      Data.putString("numberOfCopies", this.numberOfCopies);
      Data.putString("customPaperFilePath", this.customPaperFilePath);

      return Data;
    }
  }

  /**
   * Lists bonded devices whose names match a printer model; it returns an empty list when there is
   * no adapter or no bonded device, and a partial list if an exception stops the loop. The promise
   * is only handed to handleCurrentActivity, which rejects it when there is no activity.
   */
  private List<DiscoveredPrinter> enumerateBluetoothPrinters(
    final Promise promise
  ) {
    Log.i("enumerateBluetooth", "Printer");
    List<DiscoveredPrinter> list = new ArrayList<>();
    try {
      ReactApplicationContext context = getReactApplicationContext();
      BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
        Context.BLUETOOTH_SERVICE
      );
      BluetoothAdapter bluetoothAdapter;
      // From API 31 (S) the adapter is taken from BluetoothManager; older versions use the static
      // getDefaultAdapter.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        bluetoothAdapter = bluetoothManager.getAdapter();
      } else {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      }

      Log.i("enumerateBluetooth", String.valueOf(bluetoothAdapter));
      if (bluetoothAdapter == null) {
        return list; // Does not have Bluetooth support
      }
      // With the adapter off, the system enable dialog is started, but no listener is added here
      // and the method goes on reading bonded devices without waiting for the user's answer.
      if (!bluetoothAdapter.isEnabled()) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity currentActivity = handleCurrentActivity(promise);

        if (currentActivity == null) {
          return list;
        }

        currentActivity.startActivityForResult(
          INTENT_REQUEST_ENABLE_BLUETOOTH,
          REQUEST_ENABLE_BT
        );
      }

      Log.i("Notification TESTANDO2", String.valueOf(list));

      // Only paired devices are listed; a printer in range that was never paired does not appear.
      Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

      Log.i("Notification TESTANDO3", String.valueOf(pairedDevices));
      if (pairedDevices == null || pairedDevices.size() == 0) {
        Log.i("Notification TESTANDO4", String.valueOf(list));
        return list; // No paired devices
      }

      for (BluetoothDevice d : pairedDevices) {
        DiscoveredPrinter p = new DiscoveredPrinter(d);
        Log.i("Notification TESTANDO4", String.valueOf(p));
        // Devices whose name matches no model, including those with a null name, are left out.
        if (p.model == null) {
          continue; // Not printer
        }

        list.add(p);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    Log.i("Notification TESTANDO", String.valueOf(list));

    return list;
  }

  /**
   * Resolves, never rejects: Success is true only when at least one printer serialized, and Data
   * always holds the array; printers whose toJSON throws are skipped.
   */
  private void sendDiscoveredPrinters(
    final Promise promise,
    List<DiscoveredPrinter> list
  ) {
    WritableArray printers = new WritableNativeArray();
    WritableNativeMap Data = new WritableNativeMap();
    for (DiscoveredPrinter p : list) {
      try {
        printers.pushMap(p.toJSON());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // For example, two matching printers give Success true with a two-entry array, and none give
    // Success false with an empty array.
    if (printers.size() > 0) {
      Data.putBoolean("Success", true);
    } else {
      Data.putBoolean("Success", false);
    }

    Data.putArray("Data", printers);
    promise.resolve(Data);
  }

  /**
   * Must run before startActivityForResult so the result is caught; a second call before a result
   * arrives replaces the stored promise.
   */
  private void addRequestToEnableListener(Promise promise) {
    requestToEnablePromise = promise;
    reactContext.addActivityEventListener(requestToEnableListener);
  }

  private void removeRequestToEnableListener() {
    reactContext.removeActivityEventListener(requestToEnableListener);
    requestToEnablePromise = null;
  }

  /**
   * Returns {@code true} if Bluetooth is supported by this device, {@code false} otherwise.
   */
  public static boolean isBluetoothSupported() {
    // Checks only the static default adapter, not the BluetoothManager adapter used on API 31 and
    // up.
    return BluetoothAdapter.getDefaultAdapter() != null;
  }

  /**
   * Returns {@code true} if the BLUETOOTH_ADMIN permission has been granted, {@code false}
   * otherwise.
   *
   * @param activity reference to the current activity
   */
  public static boolean hasBluetoothAdminPermission(Activity activity) {
    // Only BLUETOOTH_ADMIN is checked; its result decides between setBluetooth and an UNAUTHORIZED
    // rejection in enable and disable.
    return (
      ContextCompat.checkSelfPermission(
        activity,
        android.Manifest.permission.BLUETOOTH_ADMIN
      ) ==
      PackageManager.PERMISSION_GRANTED
    );
  }

  /**
   * Gate for startDiscovery and connectToDevice: true only when a default adapter exists and is
   * on.
   */
  private boolean checkBluetoothAdapter() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    return adapter != null && adapter.isEnabled();
  }

  /**
   * The JavaScript event name is the enum constant's name; without an active Catalyst instance the
   * event is logged and dropped.
   */
  private void sendEvent(EventType event, WritableMap params) {
    ReactContext context = getReactApplicationContext();
    if (context.hasActiveCatalystInstance()) {
      context
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(event.name(), params);
    } else {
      Log.e(TAG, "There is currently no active Catalyst instance");
    }
  }

  /**
   * Per-device events: the name is the event type joined to the device address with "@", so
   * listeners subscribe per address, as onDisconnect's DEVICE_DISCONNECTED events do.
   */
  private synchronized void sendEvent(
    EventType event,
    NativeDevice device,
    WritableMap params
  ) {
    ReactContext context = getReactApplicationContext();
    if (context.hasActiveCatalystInstance()) {
      context
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(
          String.format("%s@%s", event.name(), device.getAddress()),
          params
        );
    } else {
      Log.e(TAG, "There is currently no active Catalyst instance");
    }
  }

  /**
   * Acts on the default adapter without a null check; enable and disable call
   * handleIfBluetoothNotSupported first for that reason.
   */
  private void setBluetooth(boolean enable) {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (enable) {
      adapter.enable();
    } else {
      adapter.disable();
    }
  }

  /**
   * Returns true when Bluetooth is unsupported and rejects only when reject is true; callers
   * return at once on true.
   */
  private boolean handleIfBluetoothNotSupported(
    final Promise promise,
    final boolean reject
  ) {
    boolean blNotSupported = !isBluetoothSupported();
    if (blNotSupported && reject) {
      promise.reject(
        "BLUETOOTH_NOT_SUPPORTED",
        "This device doesn't support Bluetooth"
      );
    }

    return blNotSupported;
  }

  @ReactMethod
  @SuppressLint("MissingPermission")
  public void findBluetoothPrinters(final Promise promise) {
    try {
      Log.i("FindBluetooth", "TESTANDO DEBUGGER");
      List<DiscoveredPrinter> list = enumerateBluetoothPrinters(promise);
      sendDiscoveredPrinters(promise, list);
    } catch (Throwable t) {
      promise.reject("Failed to find BlueTooth printers");
      return;
    }
  }

  @ReactMethod
  @SuppressLint("MissingPermission")
  public void findBluetoothPairPrinters(final Promise promise) {
    // Same behaviour and result as findBluetoothPrinters.
    findBluetoothPrinters(promise);
  }

  /**
   * Enables bluetooth
   */
  @ReactMethod
  public void enable(final Promise promise) {
    // Order matters: support check, then activity lookup, then permission check; each failing step
    // settles the promise and stops.
    if (handleIfBluetoothNotSupported(promise, true)) {
      return;
    }
    Activity currentActivity = handleCurrentActivity(promise);
    if (currentActivity == null) {
      return;
    }

    if (hasBluetoothAdminPermission(currentActivity)) {
      // The promise resolves right after the switch is requested, not after the adapter reaches
      // the new state.
      setBluetooth(true);
      promise.resolve(null);
    } else {
      promise.reject("UNAUTHORIZED", "You are not authorized to do this.");
    }
  }

  /**
   * Disables bluetooth
   */
  @ReactMethod
  public void disable(final Promise promise) {
    if (handleIfBluetoothNotSupported(promise, true)) {
      return;
    }

    Activity currentActivity = handleCurrentActivity(promise);
    if (currentActivity == null) {
      return;
    }

    if (hasBluetoothAdminPermission(currentActivity)) {
      setBluetooth(false);
      promise.resolve(null);
    } else {
      promise.reject("UNAUTHORIZED", "You are not authorized to do this.");
    }
  }

  /**
   * Get Status to Bluetooth
   */
  @ReactMethod
  public void getStateBluetooth(final Promise promise) {
    // Resolves Success true with a state string, for example STATE_TURNING_ON gives "Resetting"
    // and a null adapter gives "Unsupported".
    ReactApplicationContext context = getReactApplicationContext();
    BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
      Context.BLUETOOTH_SERVICE
    );
    BluetoothAdapter bluetoothAdapter;
    // Same API-level choice of adapter source as in enumerateBluetoothPrinters.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
      bluetoothAdapter = bluetoothManager.getAdapter();
    } else {
      bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    String StatusBluetooth = bluetoothAdapter == null
      ? Constants.BluetoothState.UNSUPPORTED
      : RNBluetoothManagerModule.fromBluetoothState(bluetoothAdapter.getState());
    try {
      WritableNativeMap Data = new WritableNativeMap();
      Data.putBoolean("Success", true);
      Data.putString("Data", StatusBluetooth);
      promise.resolve(Data);
    } catch (Exception error) {
      WritableNativeMap Data = new WritableNativeMap();
      Data.putBoolean("Success", false);
      Data.putString("Data", error.toString());
      promise.resolve(Data);
    }
  }

  @ReactMethod
  /**
   * Asks the user to turn Bluetooth on if it is not powered on
   */
  public void requestToEnable(final Promise promise) {
    // Resolves Success true at once when the adapter is already on; otherwise it shows the system
    // enable dialog and leaves the promise to requestToEnableListener.
    if (handleIfBluetoothNotSupported(promise, true)) {
      return;
    }
    ReactApplicationContext context = getReactApplicationContext();
    BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
      Context.BLUETOOTH_SERVICE
    );
    BluetoothAdapter bluetoothAdapter;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
      bluetoothAdapter = bluetoothManager.getAdapter();
    } else {
      bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    String StatusBluetooth = RNBluetoothManagerModule.fromBluetoothState(
      bluetoothAdapter.getState()
    );
    try {
      // Any state other than PoweredOn, including Resetting while the adapter is turning on, opens
      // the dialog.
      if (!Constants.BluetoothState.POWERED_ON.equals(StatusBluetooth)) {
        Activity currentActivity = handleCurrentActivity(promise);

        if (currentActivity == null) {
          return;
        }

        // Registered before the activity starts so the result cannot arrive with no listener in
        // place.
        addRequestToEnableListener(promise);
        currentActivity.startActivityForResult(
          INTENT_REQUEST_ENABLE_BLUETOOTH,
          REQUEST_ENABLE_BT
        );
      } else {
        WritableNativeMap Data = new WritableNativeMap();
        Data.putBoolean("Success", true);
        promise.resolve(Data);
      }
    } catch (Exception error) {
      WritableNativeMap Data = new WritableNativeMap();
      Data.putBoolean("Success", false);
      Data.putString("Data", error.toString());
      promise.resolve(Data);
    }
  }

  @ReactMethod
  /**
   * Starts Bluetooth discovery process
   */
  public void startDiscovery(final Promise promise) {
    // Each found device is emitted as a DEVICE_DISCOVERED event as it arrives; the promise
    // resolves once, with every collected device, when discovery finishes or fails.
    WritableNativeMap Data = new WritableNativeMap();
    if (!checkBluetoothAdapter()) {
      Data.putBoolean("Success", false);
      Data.putString("Data", Exceptions.BLUETOOTH_NOT_ENABLED.message());
      promise.resolve(Data);
    } else if (mDiscoveryReceiver != null) {
      Data.putBoolean("Success", false);
      Data.putString("Data", Exceptions.BLUETOOTH_IN_DISCOVERY.message());
      promise.resolve(Data);
    } else {
      mDiscoveryReceiver =
        new DiscoveryReceiver(
          new DiscoveryReceiver.DiscoveryCallback() {
            @Override
            public void onDeviceDiscovered(NativeDevice device) {
              Log.d(
                TAG,
                String.format("Discovered device %s", device.getAddress())
              );
              sendEvent(EventType.DEVICE_DISCOVERED, device.map());
            }

            @Override
            public void onDiscoveryFinished(Collection<NativeDevice> devices) {
              // Converts the devices collected by the receiver into an array for the final result.
              WritableArray map = Arguments.createArray();
              for (NativeDevice device : devices) {
                map.pushMap(device.map());
              }

              WritableNativeMap Data = new WritableNativeMap();
              Data.putBoolean("Success", true);
              Data.putArray("Data", map);
              promise.resolve(Data);
              // Clearing the field lets the next startDiscovery call run.
              mDiscoveryReceiver = null;
            }

            @Override
            public void onDiscoveryFailed(Throwable e) {
              WritableNativeMap Data = new WritableNativeMap();
              Data.putBoolean("Success", false);
              Data.putString(
                "Data",
                Exceptions.DISCOVERY_FAILED.message(e.getMessage())
              );
              promise.resolve(Data);
              // Cleared on failure too, so a failed run does not block the next one.
              mDiscoveryReceiver = null;
            }
          }
        );

      // Register it
      getReactApplicationContext()
        .registerReceiver(
          mDiscoveryReceiver,
          DiscoveryReceiver.intentFilter()
        );

      // Started only after the receiver is registered, so no broadcast from this run is missed;
      // mAdapter is non-null here because checkBluetoothAdapter passed and both come from
      // getDefaultAdapter.
      mAdapter.startDiscovery();
    }
  }

  @SuppressLint("MissingPermission")
  @ReactMethod
  /**
   * Connects to a device given its address and a set of connection properties
   */
  public void connectToDevice(
    final String address,
    ReadableMap parameters,
    final Promise promise
  ) {
    // Checks that Bluetooth is on and the address is neither connecting nor connected, reads
    // connector and connection type names from the parameters, and requires a registered factory
    // for each. On connector success a DeviceConnection is built, stored and run on its own
    // thread, and the promise resolves with the device map; every failure resolves with Success
    // false.
    Log.i("connectToDevice address", String.valueOf(address));
    Log.i("connectToDevice parameters", String.valueOf(parameters));

    WritableNativeMap Data = new WritableNativeMap();
    if (!checkBluetoothAdapter()) {
      Data.putBoolean("Success", false);
      Data.putString("Data", Exceptions.BLUETOOTH_NOT_ENABLED.message());
      promise.resolve(Data);
    } else if (mConnecting.containsKey(address)) {
      Data.putBoolean("Success", false);
      Data.putString(
        "Data",
        Exceptions.ALREADY_CONNECTING.message(address)
      );
      promise.resolve(Data);
    } else if (mConnections.containsKey(address)) {
      Data.putBoolean("Success", false);
      Data.putString("Data", Exceptions.ALREADY_CONNECTED.message(address));
      promise.resolve(Data);
    } else {
      BluetoothDevice device = mAdapter.getRemoteDevice(address);
      final NativeDevice nativeDevice = new NativeDevice(device);
      try {
        // With null parameters an empty Properties is used, so both type names come from whatever
        // StandardOption.get returns for a missing key.
        final Properties properties = (parameters == null)
          ? new Properties()
          : Utilities.mapToProperties(parameters);

        final String connectorType = (String) StandardOption.CONNECTOR_TYPE.get(properties);

        Log.i("connectToDevice connectorType", String.valueOf(connectorType));

        // An unknown connector type resolves Success false before anything is added to
        // mConnecting.
        if (!mConnectorFactories.containsKey(connectorType)) {
          Data.putBoolean("Success", false);
          Data.putString(
            "Data",
            Exceptions.INVALID_CONNECTOR_TYPE.message(connectorType)
          );
          promise.resolve(Data);
          return;
        }

        final String connectionType = (String) StandardOption.CONNECTION_TYPE.get(
          properties
        );

        // Likewise checked before connecting, so an unknown connection type never opens a socket.
        if (!mConnectionFactories.containsKey(connectionType)) {
          Data.putBoolean("Success", false);
          Data.putString(
            "Data",
            Exceptions.INVALID_CONNECTION_TYPE.message(connectionType)
          );
          promise.resolve(Data);
          return;
        }

        ConnectionConnector c = mConnectorFactories
          .get(connectorType)
          .create(device, properties);
        c.addListener(
          new ConnectionConnector.ConnectorListener<BluetoothSocket>() {
            @Override
            public void success(BluetoothSocket socket) {
              // Removed first so that, whether the connection is built or fails, the address no
              // longer counts as connecting.
              mConnecting.remove(address);

              try {
                DeviceConnection connection = mConnectionFactories
                  .get(connectionType)
                  .create(socket, properties);

                // The shared onDisconnect removes this address from mConnections and emits the
                // per-device disconnect event.
                connection.onDisconnect(onDisconnect);

                // Stored before its thread starts so that a disconnect during startup finds the
                // entry to remove.
                mConnections.put(address, connection);
                new Thread(connection).start();

                WritableNativeMap Data = new WritableNativeMap();
                Data.putBoolean("Success", true);
                Data.putMap("Data", nativeDevice.map());
                promise.resolve(Data);
              } catch (IOException e) {
                WritableNativeMap Data = new WritableNativeMap();
                Data.putBoolean("Success", false);
                Data.putString(
                  "Data",
                  String.valueOf(
                    new ConnectionFailedException(nativeDevice, e)
                  )
                );
                promise.resolve(Data);
              }
            }

            @Override
            public void failure(Exception e) {
              mConnecting.remove(address);
              WritableNativeMap Data = new WritableNativeMap();
              Data.putBoolean("Success", false);
              Data.putString(
                "Data",
                String.valueOf(
                  new ConnectionFailedException(nativeDevice, e)
                )
              );
              promise.resolve(Data);
            }
          }
        );
        // Put before start so that a second connectToDevice call for this address during the
        // attempt resolves with ALREADY_CONNECTING.
        mConnecting.put(address, c);
        c.start();
      } catch (IOException e) {
        Data.putBoolean("Success", false);
        Data.putString(
          "Data",
          String.valueOf(new ConnectionFailedException(nativeDevice, e))
        );
        promise.resolve(Data);
      } catch (IllegalStateException e) {
        Data.putBoolean("Success", false);
        Data.putString("Data", String.valueOf(e));
        promise.resolve(Data);
      }
    }
  }

  @ReactMethod
  /**
   * Prints a PDF file on a Bluetooth printer
   */
  public void printPDF(
    String printFile,
    ReadableMap paramater,
    final Promise promise
  ) {
    // Blocks the calling thread for the whole print. A Printer object is configured for the same
    // model and MAC address, while the print itself runs through the PrinterDriver opened on a
    // Bluetooth channel below; Data carries an error code name, an ErrorPrintPdf constant or
    // exception text.
    try {
      Printer printer = new Printer();
      PrinterInfo printerInfo = printer.getPrinterInfo();
      printerInfo.printerModel = PrinterInfo.Model.QL_820NWB;
      printerInfo.port = PrinterInfo.Port.BLUETOOTH;
      printerInfo.paperSize = PrinterInfo.PaperSize.CUSTOM;
      printerInfo.orientation = PrinterInfo.Orientation.PORTRAIT;
      printerInfo.numberOfCopies = 1;
      // The target printer is chosen solely by the "macAddress" entry of the parameter map.
      printerInfo.macAddress = paramater.getString("macAddress");
      printerInfo.labelNameIndex =
        LabelInfo.QL700.W29H90.ordinal();
      printerInfo.printMode = PrinterInfo.PrintMode.FIT_TO_PAPER;
      printerInfo.isAutoCut = false;
      printer.setPrinterInfo(printerInfo);

      ReactApplicationContext context = getReactApplicationContext();
      BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
        Context.BLUETOOTH_SERVICE
      );
      Channel channel;
      // Same API-level choice of adapter as elsewhere in this module.
      if (
        android.os.Build.VERSION.SDK_INT >=
        android.os.Build.VERSION_CODES.S
      ) {
        // Specify a Bluetooth MAC address to be connected
        channel =
          Channel.newBluetoothChannel(
            paramater.getString("macAddress"),
            bluetoothManager.getAdapter()
          );
      } else {
        // Specify a Bluetooth MAC address to be connected
        channel =
          Channel.newBluetoothChannel(
            paramater.getString("macAddress"),
            BluetoothAdapter.getDefaultAdapter()
          );
      }

      Log.i("printPDF channel", String.valueOf(channel));

      PrinterDriverGenerateResult driverGenerateResult = PrinterDriverGenerator.openChannel(
        channel
      );

      // If the channel cannot be opened, the promise resolves Success false with the error code
      // name and nothing is printed.
      if (
        driverGenerateResult.getError().getCode() !=
        OpenChannelError.ErrorCode.NoError
      ) {
        WritableNativeMap Data = new WritableNativeMap();
        Data.putBoolean("Success", false);
        Data.putString(
          "Data",
          driverGenerateResult.getError().getCode().toString()
        );
        promise.resolve(Data);
      } else {
        Log.i("printPDF result", String.valueOf(driverGenerateResult));

        final PrinterDriver printerDriver = driverGenerateResult.getDriver();
        QLPrintSettings printSettings = new QLPrintSettings(
          PrinterModel.QL_820NWB
        );

        // Die-cut 29 by 90 label with one copy and a cut at the end, matching the W29H90 label
        // index set on printerInfo.
        printSettings.setLabelSize(QLPrintSettings.LabelSize.DieCutW29H90);
        printSettings.setAutoCut(false);
        printSettings.setCutAtEnd(true);
        printSettings.setAutoCutForEachPageCount(1);
        printSettings.setBiColorRedEnhancement(0);
        printSettings.setBiColorGreenEnhancement(0);
        printSettings.setBiColorBlueEnhancement(0);
        printSettings.setResolution(PrintImageSettings.Resolution.Normal);
        printSettings.setScaleMode(PrintImageSettings.ScaleMode.FitPageAspect);
        printSettings.setScaleValue(1);
        printSettings.setPrintOrientation(PrintImageSettings.Orientation.Landscape);
        printSettings.setHAlignment(PrintImageSettings.HorizontalAlignment.Left);
        printSettings.setVAlignment(PrintImageSettings.VerticalAlignment.Top);
        printSettings.setCompress(PrintImageSettings.CompressMode.Mode9);
        printSettings.setHalftoneThreshold(128);
        printSettings.setNumCopies(1);
        printSettings.setSkipStatusCheck(false);
        // The driver gets the app's private files directory as its working path.
        printSettings.setWorkPath(
          reactContext.getFilesDir().getAbsolutePath()
        );

        // Watchdog thread: after a 10-second sleep it resolves Timeout and closes the channel,
        // unless it is interrupted during the sleep, in which case it returns without doing
        // anything.
        Runnable timeoutRunnable = new Runnable() {
          public void run() {
            try {
              Thread.sleep(10000); // 10 SECONDS
            } catch (InterruptedException e) {
              return;
            }

            WritableNativeMap Data = new WritableNativeMap();
            Data.putBoolean("Success", false);
            Data.putString("Data", ErrorPrintPdf.PrintPdfState.TIMEOUT);
            promise.resolve(Data);
            printerDriver.closeChannel();
          }
        };
        Thread t1 = new Thread(timeoutRunnable);
        t1.start();

        Log.i(
          "printPDF printSettings",
          String.valueOf(printSettings.getLabelSize())
        );
        // The driver call returns only when the print job ends or fails.
        PrintError printError = printerDriver.printPDF(
          printFile,
          printSettings
        );
        Log.i("printPDF teste", "depois");
        new Handler().removeCallbacks(timeoutRunnable);
        // Interrupting the sleeping watchdog stops it from reporting a timeout for a print that
        // has already returned.
        t1.interrupt();

        // Known errors are matched by the start of printError.toString(); for example
        // "PrinterStatusErrorPaperEmpty : No media is in the printer." becomes
        // "PrinterStatusErrorPaperEmpty", and unmatched errors return the full text. The channel
        // is closed before resolving.
        if (printError.getCode() != PrintError.ErrorCode.NoError) {
          Log.i("printPDF printError", String.valueOf(printError));
          printerDriver.closeChannel();
          WritableNativeMap Data = new WritableNativeMap();
          Data.putBoolean("Success", false);
          if (
            printError
              .toString()
              .startsWith("FilepathURLError : The path is null or empty.")
          ) {
            Data.putString("Data", ErrorPrintPdf.PrintPdfState.FILEPATHURLERROR);
          } else if (
            printError
              .toString()
              .startsWith(
                "PrinterStatusErrorPaperEmpty : No media is in the printer."
              )
          ) {
            Data.putString("Data", ErrorPrintPdf.PrintPdfState.PRINTERSTATUSERRORPAPEREMPTY);
          } else if (
            printError
              .toString()
              .startsWith(
                "PrinterStatusErrorMediaCannotBeFed : Printer cannot feed paper or paper is empty."
              )
          ) {
            Data.putString(
              "Data",
              ErrorPrintPdf.PrintPdfState.PRINTERSTATUSERRORMEDIACANNOTBEFED
            );
          } else {
            Data.putString("Data", printError.toString());
          }

          promise.resolve(Data);
          return;
        }

        new Handler().removeCallbacks(timeoutRunnable);
        // Close the connection to the printer.
        printerDriver.closeChannel();

        // Reached only when the print returned NoError and the channel has been closed.
        WritableNativeMap Data = new WritableNativeMap();
        Data.putBoolean("Success", true);
        promise.resolve(Data);
      }
    } catch (Exception e1) {
      // Any exception from setup or printing resolves Success false with its text.
      Log.i("printPDF Exception", String.valueOf(e1));
      WritableNativeMap Data = new WritableNativeMap();
      Data.putBoolean("Success", false);
      Data.putString("Data", e1.toString());
      promise.resolve(Data);
      return;
    }
  }

  /**
   * Ask for bluetooth settings
   */
  @ReactMethod
  public void bluetoothSettings() {
    // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; NO_HISTORY
    // keeps the settings screen off the back stack, and nothing happens when no activity can
    // handle the intent.
    Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    if (intent.resolveActivity(reactContext.getPackageManager()) != null) {
      reactContext.startActivity(intent);
    }
  }

  /**
   * Short error strings that printPDF puts in Data; the annotation type only groups String
   * constants, which are compile-time values, so its retention does not affect them.
   */
  public static class ErrorPrintPdf {

    @Retention(RetentionPolicy.SOURCE)
    @interface PrintPdfState {
      String FILEPATHURLERROR = "FilepathURLError";
      String PRINTERSTATUSERRORPAPEREMPTY = "PrinterStatusErrorPaperEmpty";
      String PRINTERSTATUSERRORMEDIACANNOTBEFED =
        "PrinterStatusErrorMediaCannotBeFed";
      String TIMEOUT = "Timeout";
    }
  }

  /**
   * State strings returned by getStateBluetooth and compared in requestToEnable;
   * fromBluetoothState never produces UNAUTHORIZED or UNSUPPORTED.
   */
  public static class Constants {

    @Retention(RetentionPolicy.SOURCE)
    @interface BluetoothState {
      String UNAUTHORIZED = "Unauthorized";
      String POWERED_ON = "PoweredOn";
      String POWERED_OFF = "PoweredOff";
      String RESETTING = "Resetting";
      String UNSUPPORTED = "Unsupported";
      String UNKNOWN = "Unknown";
    }
  }

  /**
   * Maps adapter state ints to strings, for example STATE_TURNING_OFF to "Resetting"; any unlisted
   * value gives "Unknown".
   */
  public static String fromBluetoothState(int state) {
    switch (state) {
      case BluetoothAdapter.STATE_ON:
        return Constants.BluetoothState.POWERED_ON;
      case BluetoothAdapter.STATE_OFF:
        return Constants.BluetoothState.POWERED_OFF;
      case BluetoothAdapter.STATE_TURNING_OFF:
      case BluetoothAdapter.STATE_TURNING_ON:
        return Constants.BluetoothState.RESETTING;
      default:
        return Constants.BluetoothState.UNKNOWN;
    }
  }

  @Override
  public String getName() {
    // Name under which JavaScript finds this module among the native modules.
    return "RNBluetoothManagerModule";
  }

  /**
   * Given to every connection made by connectToDevice: it removes the address from mConnections so
   * a later connect to the same device is accepted, then emits DEVICE_DISCONNECTED joined to the
   * address, carrying a BluetoothException map built from the exception message.
   */
  private BiConsumer<BluetoothDevice, Exception> onDisconnect = (
    device,
    exception
  ) -> {
    Log.d(
      TAG,
      String.format(
        "Disconnected from device %s due to %s",
        device.getName(),
        exception.getMessage()
      )
    );
    mConnections.remove(device.getAddress());

    sendEvent(
      EventType.DEVICE_DISCONNECTED,
      new NativeDevice(device),
      new BluetoothException(exception.getMessage()).map()
    );
  };
}
