package br.com.fenvivel.kidsministerio.Bluetooth.android;

/**
 * An operation on two values, for Android versions without java.util.function.
 */
public interface BiConsumer<T, U> {
  /**
   * Same shape as java.util.function.BiConsumer, so one lambda fits either.
   */
  void accept(T t, U u);
}
