package br.com.fenvivel.kidsministerio.Bluetooth;

import br.com.fenvivel.kidsministerio.Bluetooth.conn.ConnectionConnector;
import br.com.fenvivel.kidsministerio.Bluetooth.conn.DeviceConnection;
import br.com.fenvivel.kidsministerio.Bluetooth.conn.StandardOption;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The start: the host adds this package, which creates the module with its one connector type
 * and one connection type, each registered under its option's default.
 */
public class RNBluetoothManagerPackage implements ReactPackage {

  /**
   * React Native calls this for the package; the list always holds exactly one module.
   */
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // With no options given, each option answers its default.
    Properties defaults = new Properties();
    // The keys are the option defaults, "rfcomm" and "binary", so these are the only types
    // registered. The String casts hold because both defaults are String constants.
    return Collections.singletonList(
      new RNBluetoothManagerModule(
        reactContext,
        Collections.singletonMap(
          (String) StandardOption.CONNECTOR_TYPE.get(defaults),
          (device, properties) -> new ConnectionConnector(device)
        ),
        Collections.singletonMap(
          (String) StandardOption.CONNECTION_TYPE.get(defaults),
          (socket, properties) -> new DeviceConnection(socket)
        )
      )
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The module has no native views.
    return Collections.emptyList();
  }
}
