/*
 * Drives the Bluetooth module through Robolectric the way a React Native host and its JavaScript
 * would. Each test builds the module from its package, shapes the shadow adapter, bonded devices,
 * activities or a placed printer, calls one bridge method with an Answer, and checks what it
 * settled with. Answer releases a latch on resolve or reject, and map() idles the main looper
 * before waiting, so results posted to the main thread and results from other threads both arrive.
 * Emitted events are read back from the context by index. After each test the socket's input
 * feeder is closed and placed printers are removed.
 */
package br.com.fenvivel.kidsministerio.Bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.obvovan.ptouch.sdk.PlacedPrinter;
import com.obvovan.ptouch.sdk.PrinterInfo;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The module as the host creates it and as JavaScript calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class RNBluetoothManagerModuleTest {
  /**
   * One address is shared by the bonded printer, the connection tests, socket() and placePrinter,
   * so every check points at the same remote device.
   */
  private static final String MAC = "00:11:22:33:44:55";
  /**
   * socket() creates its RFCOMM socket with this service UUID.
   */
  private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Tests enable, disable and set bonded devices on this adapter to shape what the module sees.
   */
  private final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
  private final ReactApplicationContext context = new ReactApplicationContext(app);
  /**
   * Declared after context because create() reads it; if this field came first, the package would
   * get a null context.
   */
  private final RNBluetoothManagerModule module = create();

  /** What a call settled with: the resolved value (maps read back as plain maps) or the rejection. */
  private static class Answer implements Promise {
    /**
     * A count of one: the first resolve or reject releases map(), and a later settle only
     * overwrites the fields.
     */
    final CountDownLatch settled = new CountDownLatch(1);
    volatile Object value;
    volatile String code;
    volatile String message;

    public void resolve(Object v) {
      // A ReadableMap is turned into a HashMap so assertEquals can compare it with Map.of; any
      // other value, including the null that enable resolves with, is kept as it is.
      value = v instanceof ReadableMap m ? m.toHashMap() : v;
      settled.countDown();
    }

    /**
     * A rejection leaves value null, so map() returns null and the test reads code and message
     * instead.
     */
    public void reject(String c, String m) {
      code = c;
      message = m;
      settled.countDown();
    }

    /**
     * The one-argument form has no code, so code stays null.
     */
    public void reject(String m) {
      reject(null, m);
    }

    Map<?, ?> map() throws InterruptedException {
      // Idling first runs whatever the module posted to the main looper; without it a result
      // settled there would never arrive and the wait would time out.
      shadowOf(Looper.getMainLooper()).idle();
      // The wait fails the test after five seconds; later calls return at once because the latch
      // stays at zero, which is why a test may call map() several times.
      assertTrue(settled.await(5, TimeUnit.SECONDS));
      return (Map<?, ?>) value;
    }
  }

  private RNBluetoothManagerModule create() {
    // get(0) takes the first module the package makes; each call builds a new one on the same
    // context, and packageCreatesModuleThatSendsTheBluetoothState relies on that.
    return (RNBluetoothManagerModule) new RNBluetoothManagerPackage().createNativeModules(context).get(0);
  }

  private BluetoothDevice device(String address, String name) {
    BluetoothDevice device = adapter.getRemoteDevice(address);
    // Sets the name the shadow device reports; findsPairedPrinters passes null here for a device
    // without a name.
    shadowOf(device).setName(name);
    return device;
  }

  private static WritableNativeMap options(String key, String value) {
    WritableNativeMap map = new WritableNativeMap();
    map.putString(key, value);
    return map;
  }

  /** The socket the connector opens: Robolectric hands out one, without the device Android gives it. */
  private BluetoothSocket socket() throws IOException {
    BluetoothDevice device = adapter.getRemoteDevice(MAC);
    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
    ReflectionHelpers.setField(socket, "mDevice", device);
    return socket;
  }

  /** The emitted event at the index: its name and its params as a plain map. */
  private List<Object> event(int index) {
    // The index counts every event sent on this context since the module was created, including
    // the state event sent at creation, which is why the later tests read index 1.
    Map.Entry<String, Object> event = context.getEmittedEvents().get(index);
    return List.of(event.getKey(), ((ReadableMap) event.getValue()).toHashMap());
  }

  private Activity resumedActivity() {
    // setup() takes the activity through to resumed, and onHostResume makes it the current
    // activity, which enable and requestToEnable need.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    context.onHostResume(activity);
    return activity;
  }

  @After
  public void dropLinks() throws IOException {
    // Closing the feeder ends any link a test left open; connectsToADeviceAndReportsTheDrop shows
    // that closing it drops the connection.
    shadowOf(socket()).getInputStreamFeeder().close();
    PlacedPrinter.removeAll();
  }

  @Test
  public void packageCreatesModuleThatSendsTheBluetoothState() {
    assertEquals("RNBluetoothManagerModule", module.getName());
    // The module in the field was made while the adapter was off and sent DISABLED; the second
    // module, made after enabling, sends ENABLED as the next event.
    adapter.enable();
    create();
    assertEquals(List.of("BLUETOOTH_DISABLED", Map.of("state", "DISABLED")), event(0));
    assertEquals(List.of("BLUETOOTH_ENABLED", Map.of("state", "ENABLED")), event(1));
  }

  @Test
  public void findsPairedPrinters() throws Exception {
    adapter.enable();
    BluetoothDevice headset = device("66:55:44:33:22:11", "Headset");
    BluetoothDevice nameless = device("66:55:44:33:22:12", null);
    // Of a nameless device, a headset and a printer, only the printer comes back; its model is
    // read from the name, so "QL-820NWB5678" gives QL_820NWB.
    shadowOf(adapter).setBondedDevices(Set.of(nameless, device(MAC, "QL-820NWB5678"), headset));
    Answer found = new Answer();
    module.findBluetoothPrinters(found);
    assertEquals(true, found.map().get("Success"));
    Map<?, ?> printer = (Map<?, ?>) ((List<?>) found.map().get("Data")).get(0);
    assertEquals(List.of("QL_820NWB", "QL-820NWB5678", MAC, "BLUETOOTH"),
        List.of(printer.get("model"), printer.get("name"), printer.get("id"), printer.get("port")));
    assertEquals(1, ((List<?>) found.map().get("Data")).size());

    // With no printer bonded, findBluetoothPairPrinters still resolves, with Success false and an
    // empty Data list.
    shadowOf(adapter).setBondedDevices(Set.of(headset));
    Answer none = new Answer();
    module.findBluetoothPairPrinters(none);
    assertEquals(Map.of("Success", false, "Data", List.of()), none.map());
  }

  @Test
  public void answersTheBluetoothState() throws Exception {
    adapter.disable();
    Answer off = new Answer();
    module.getStateBluetooth(off);
    assertEquals(Map.of("Success", true, "Data", "PoweredOff"), off.map());
    adapter.enable();
    Answer on = new Answer();
    module.getStateBluetooth(on);
    assertEquals("PoweredOn", on.map().get("Data"));
    // An unsupported adapter answers Unsupported over any power state, still with Success true.
    ShadowBluetoothAdapter.setIsBluetoothSupported(false);
    Answer unsupported = new Answer();
    module.getStateBluetooth(unsupported);
    assertEquals(Map.of("Success", true, "Data", "Unsupported"), unsupported.map());
  }

  @Test
  public void turnsBluetoothOnAndOff() throws Exception {
    resumedActivity();
    // enable needs both a resumed activity and BLUETOOTH_ADMIN; it resolves with null.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
    Answer enabled = new Answer();
    module.enable(enabled);
    assertNull(enabled.map());
    assertTrue(adapter.isEnabled());
    Answer disabled = new Answer();
    module.disable(disabled);
    disabled.map();
    assertFalse(adapter.isEnabled());
  }

  @Test
  public void turningBluetoothOnNeedsAnActivityAndThePermission() throws Exception {
    Answer noActivity = new Answer();
    // With no resumed activity the call rejects with INTERNAL_ERROR; with one but without the
    // permission, disable rejects with UNAUTHORIZED.
    module.enable(noActivity);
    noActivity.map();
    assertEquals(List.of("INTERNAL_ERROR", "There is no activity"), List.of(noActivity.code, noActivity.message));
    resumedActivity();
    Answer unauthorized = new Answer();
    module.disable(unauthorized);
    unauthorized.map();
    assertEquals("UNAUTHORIZED", unauthorized.code);
  }

  @Test
  public void asksTheUserToTurnBluetoothOn() throws Exception {
    ShadowActivity activity = shadowOf(resumedActivity());
    Answer ok = new Answer();
    module.requestToEnable(ok);
    ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
    // The promise is held until a result arrives for the same request code; the count still at one
    // shows nothing has settled yet.
    assertEquals(1, ok.settled.getCount());
    context.onActivityResult(null, request.requestCode, Activity.RESULT_OK, null);
    assertEquals(Map.of("Success", true), ok.map());

    Answer cancelled = new Answer();
    module.requestToEnable(cancelled);
    // A cancel resolves, not rejects, with Success false and the message.
    context.onActivityResult(null, activity.getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
    assertEquals(Map.of("Success", false, "Data", "The user canceled the action."), cancelled.map());

    adapter.enable();
    Answer alreadyOn = new Answer();
    // When the adapter is already on, the call resolves at once and starts no activity.
    module.requestToEnable(alreadyOn);
    assertEquals(Map.of("Success", true), alreadyOn.map());
    assertNull(activity.getNextStartedActivityForResult());

    ShadowBluetoothAdapter.setIsBluetoothSupported(false);
    Answer unsupported = new Answer();
    // Without Bluetooth support the request rejects with BLUETOOTH_NOT_SUPPORTED.
    module.requestToEnable(unsupported);
    unsupported.map();
    assertEquals("BLUETOOTH_NOT_SUPPORTED", unsupported.code);
  }

  private void broadcastFound(BluetoothDevice device) {
    app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
  }

  @Test
  public void discoversDevices() throws Exception {
    adapter.enable();
    Answer discovery = new Answer();
    // Discovery resolves only after DISCOVERY_FINISHED, with every device found; each one is also
    // sent as a DEVICE_DISCOVERED event, and the found receiver is unregistered afterwards.
    module.startDiscovery(discovery);
    broadcastFound(device(MAC, "Phone"));
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    Map<String, String> phone = Map.of("name", "Phone", "address", MAC);
    assertEquals(Map.of("Success", true, "Data", List.of(phone)), discovery.map());
    assertEquals(List.of("DEVICE_DISCOVERED", phone), event(1));
    assertTrue(shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).isEmpty());
  }

  @Test
  public void discoveryRefusesWhenOffOrRunningAndFailsOnAnUnreadableDevice() throws Exception {
    Answer off = new Answer();
    module.startDiscovery(off);
    assertEquals(Map.of("Success", false, "Data", "Bluetooth is not enabled"), off.map());
    adapter.enable();
    Answer first = new Answer();
    module.startDiscovery(first);
    Answer second = new Answer();
    // A second start while the first is running is refused, and the first keeps running.
    module.startDiscovery(second);
    assertEquals(Map.of("Success", false, "Data", "Bluetooth is already in discovery mode"), second.map());
    // A found broadcast without a device makes the running discovery resolve with Success false
    // and a Data text starting "Discovery failed: ".
    app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND));
    assertEquals(false, first.map().get("Success"));
    assertTrue(((String) first.map().get("Data")).startsWith("Discovery failed: "));
  }

  @Test
  public void connectsToADeviceAndReportsTheDrop() throws Exception {
    adapter.enable();
    device(MAC, "Scanner");
    Answer connected = new Answer();
    // Null options take the defaults; the answer carries the device's name and address.
    module.connectToDevice(MAC, null, connected);
    assertEquals(Map.of("Success", true, "Data", Map.of("name", "Scanner", "address", MAC)), connected.map());
    assertTrue(socket().isConnected());
    Answer again = new Answer();
    // A second connect to a connected address is refused with Success false.
    module.connectToDevice(MAC, null, again);
    assertEquals(Map.of("Success", false, "Data", "Already connected to device " + MAC), again.map());

    shadowOf(socket()).getInputStreamFeeder().close();
    long end = System.currentTimeMillis() + 5000;
    // The disconnect event is sent from another thread, so this polls for up to five seconds until
    // a second event is there; its name carries the address after "@".
    while (context.getEmittedEvents().size() < 2 && System.currentTimeMillis() < end) {
      Thread.sleep(10);
    }
    assertEquals(List.of("DEVICE_DISCONNECTED@" + MAC, Map.of("message", "The device closed the connection")), event(1));
    assertFalse(socket().isConnected());
  }

  @Test
  public void connectRefusesWhenOffBusyOrOfUnknownType() throws Exception {
    // The off check comes first; an unknown CONNECTOR_TYPE or CONNECTION_TYPE value is echoed in
    // the refusal.
    Answer off = new Answer();
    module.connectToDevice(MAC, null, off);
    assertEquals(Map.of("Success", false, "Data", "Bluetooth is not enabled"), off.map());
    adapter.enable();
    Answer connector = new Answer();
    module.connectToDevice(MAC, options("CONNECTOR_TYPE", "usb"), connector);
    assertEquals(Map.of("Success", false, "Data", "Invalid connector type usb"), connector.map());
    Answer connection = new Answer();
    module.connectToDevice(MAC, options("CONNECTION_TYPE", "lines"), connection);
    assertEquals(Map.of("Success", false, "Data", "Invalid connection type lines"), connection.map());

    // Blocking connect holds the first attempt open, so a second connect to the same address sees
    // it in progress; unblocking lets the first resolve with Success true.
    shadowOf(socket()).blockConnect();
    Answer first = new Answer();
    module.connectToDevice(MAC, options("CONNECTOR_TYPE", "rfcomm"), first);
    Answer second = new Answer();
    module.connectToDevice(MAC, null, second);
    assertEquals(Map.of("Success", false, "Data", "Already attempting connection to device " + MAC), second.map());
    shadowOf(socket()).unblockConnect();
    assertEquals(true, first.map().get("Success"));
  }

  @Test
  public void connectReportsAFailedLink() throws Exception {
    adapter.enable();
    shadowOf(socket()).setConnectException(new IOException("refused"));
    socket().close();
    Answer failed = new Answer();
    module.connectToDevice(MAC, null, failed);
    // A failed link resolves with Success false, and Data gives the exception class name and
    // message.
    assertEquals(Map.of("Success", false, "Data", "br.com.fenvivel.kidsministerio.Bluetooth.conn."
        + "ConnectionFailedException: Connection to " + MAC + " failed: refused"), failed.map());
  }

  private String pdf() throws IOException {
    // PDFBox writes a blank one-page PDF; each call overwrites the same file in the cache
    // directory.
    File file = new File(app.getCacheDir(), "label.pdf");
    try (PDDocument document = new PDDocument()) {
      document.addPage(new PDPage());
      document.save(file);
    }
    return file.getAbsolutePath();
  }

  private Map<?, ?> print(String path, WritableNativeMap parameters) throws Exception {
    Answer printed = new Answer();
    module.printPDF(path, parameters, printed);
    return printed.map();
  }

  private PlacedPrinter placePrinter(int mediaType) {
    adapter.enable();
    // Enables the adapter and places a printer at the shared address; only the media type changes
    // between tests, and the other arguments are passed as they stand.
    return PlacedPrinter.place(MAC, PlacedPrinter.statusBlock(PrinterInfo.Model.QL_820NWB, 29, mediaType, 90));
  }

  @Test
  public void printsAPdfLabel() throws Exception {
    PlacedPrinter printer = placePrinter(PlacedPrinter.MEDIA_QL_DIE_CUT);
    assertEquals(Map.of("Success", true), print(pdf(), options("macAddress", MAC)));
    // Received bytes show that data reached the printer.
    assertTrue(printer.getReceived().length > 0);
  }

  @Test
  public void printAnswersThePrintersMediaError() throws Exception {
    placePrinter(PlacedPrinter.MEDIA_NONE);
    assertEquals(Map.of("Success", false, "Data", "PrinterStatusErrorPaperEmpty"), print(pdf(), options("macAddress", MAC)));
    byte[] status = PlacedPrinter.statusBlock(PrinterInfo.Model.QL_820NWB, 29, PlacedPrinter.MEDIA_QL_DIE_CUT, 90);
    // The same status block with one more bit set in byte 9 answers MediaCannotBeFed instead.
    status[9] |= 0x40;
    PlacedPrinter.place(MAC, status);
    assertEquals(Map.of("Success", false, "Data", "PrinterStatusErrorMediaCannotBeFed"),
        print(pdf(), options("macAddress", MAC)));
  }

  @Test
  public void printAnswersTheCallersError() throws Exception {
    adapter.enable();
    // With no printer placed the print fails with OpenStreamFailure; once one is placed, an empty
    // path gives FilepathURLError and missing options give the NoSuchKeyException text.
    assertEquals(Map.of("Success", false, "Data", "OpenStreamFailure"), print(pdf(), options("macAddress", MAC)));
    placePrinter(PlacedPrinter.MEDIA_QL_DIE_CUT);
    assertEquals(Map.of("Success", false, "Data", "FilepathURLError"), print("", options("macAddress", MAC)));
    assertEquals(Map.of("Success", false, "Data", "com.facebook.react.bridge.NoSuchKeyException: macAddress"),
        print(pdf(), new WritableNativeMap()));
  }

  @Test
  public void opensTheBluetoothSettingsWhereOneResolves() {
    module.bluetoothSettings();
    // Nothing starts while no activity resolves the settings intent; after a ResolveInfo is added
    // for it, the call starts it.
    assertNull(shadowOf(app).getNextStartedActivity());
    ResolveInfo settings = new ResolveInfo();
    settings.activityInfo = new ActivityInfo();
    settings.activityInfo.packageName = "com.android.settings";
    settings.activityInfo.name = "BluetoothSettings";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), settings);
    module.bluetoothSettings();
    assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
  }
}
