/*
 * Example, not a test: does React Native's part for the module under Robolectric (the Android
 * host). It wraps the application in the stand-in ReactApplicationContext, asks the package for the
 * module and calls it as JavaScript would, printing what each promise settled with and each event.
 * The paired printer is the legacy SDK stand-in's PlacedPrinter, placed at the printer's address.
 */
package br.com.fenvivel.kidsministerio.Bluetooth.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;

import br.com.fenvivel.kidsministerio.Bluetooth.RNBluetoothManagerModule;
import br.com.fenvivel.kidsministerio.Bluetooth.RNBluetoothManagerPackage;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.obvovan.ptouch.sdk.PlacedPrinter;
import com.obvovan.ptouch.sdk.PrinterInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android framework on the host JVM, which RuntimeEnvironment and
 * shadowOf need.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintLabelExample {

  private static final String MAC_ADDRESS = "00:80:77:31:01:07";

  public static void main(String[] args) {
    // Runs the one test through JUnit so the example can start from main; the exit status is 0
    // only when every test passed.
    Result result = JUnitCore.runClasses(PrintLabelExample.class);
    result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    // The device: Bluetooth on, one paired label printer with a 29 x 90 mm die-cut roll loaded.
    Application application = RuntimeEnvironment.getApplication();
    BluetoothAdapter adapter = application.getSystemService(BluetoothManager.class).getAdapter();
    adapter.enable();
    BluetoothDevice device = adapter.getRemoteDevice(MAC_ADDRESS);
    shadowOf(device).setName("QL-820NWB Front desk");
    // The adapter reports exactly this one bonded device, under the address and name set above.
    shadowOf(adapter).setBondedDevices(Set.of(device));
    // Placed at the same address the print options name below, so the print reaches this printer.
    PlacedPrinter printer = PlacedPrinter.place(
      MAC_ADDRESS,
      PlacedPrinter.statusBlock(PrinterInfo.Model.QL_820NWB, 29, PlacedPrinter.MEDIA_QL_DIE_CUT, 90)
    );
    File label = new File(application.getFilesDir(), "label.pdf");
    try (PDDocument document = new PDDocument()) {
      // One blank page is enough for a printable PDF; try-with-resources closes the document once
      // it is saved.
      document.addPage(new PDPage());
      document.save(label);
    }

    // React Native's part: the context, the package, the module.
    ReactApplicationContext context = new ReactApplicationContext(application);
    // The package always returns a one-element list, so index 0 is the module.
    RNBluetoothManagerModule module = (RNBluetoothManagerModule) new RNBluetoothManagerPackage()
      .createNativeModules(context)
      .get(0);
    System.out.println("module " + module.getName());

    module.getStateBluetooth(promise("getStateBluetooth()"));
    module.findBluetoothPrinters(promise("findBluetoothPrinters()"));
    WritableNativeMap options = new WritableNativeMap();
    options.putString("macAddress", MAC_ADDRESS);
    module.printPDF(label.getAbsolutePath(), options, promise("printPDF(label.pdf)"));

    // ISO-8859-1 maps each byte to exactly one char, so the string length is the byte count.
    String received = new String(printer.getReceived(), StandardCharsets.ISO_8859_1);
    System.out.println("the printer received " + received.length() + " bytes: "
      + received.substring(0, Math.max(0, received.indexOf('\n'))));
    context.getEmittedEvents().forEach(event -> System.out.println("event " + event.getKey() + " "
      + (event.getValue() instanceof ReadableMap map ? map.toHashMap() : event.getValue())));
  }

  /**
   * Prints how each call settled, labelled with the call, instead of handing the value to
   * JavaScript.
   */
  private static Promise promise(String call) {
    return new Promise() {
      @Override
      public void resolve(Object value) {
        System.out.println(call + " resolved "
          + (value instanceof ReadableMap map ? map.toHashMap() : value));
      }

      @Override
      public void reject(String code, String message) {
        System.out.println(call + " rejected " + code + ": " + message);
      }

      @Override
      public void reject(String message) {
        System.out.println(call + " rejected " + message);
      }
    };
  }
}
