/*
 * Runnable that hands one received payload to each MessageCallback of the given manager, calling
 * onMessageReceived in list order on the thread that runs it.
 */
package com.google.android.gms.internal.connectionservice;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListenerNotifier implements Runnable {
  public final BluetoothGattManager listeners;
  public final byte[] payload;

  public ListenerNotifier(BluetoothGattManager listeners, byte[] payload) {
    this.listeners = listeners;
    this.payload = payload;
  }

  @Override // java.lang.Runnable
  public final void run() {
    BluetoothConnectionManager bluetoothConnectionManager = this.listeners;
    byte[] value = this.payload;
    // Both checks throw before any callback runs if the manager or the payload is null.
    Intrinsics.checkNotNull(bluetoothConnectionManager, "");
    Intrinsics.checkNotNull(value, "$value");
    for (MessageCallback callback : (List<MessageCallback>) bluetoothConnectionManager.getMessageCallbacks()) {
      callback.onMessageReceived(value);
    }
  }
}
