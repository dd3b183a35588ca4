/*
 * Chooses the PendingCar implementation for a security version and encryption flag, and wraps a
 * pending car in a PendingCarGattCallback. Unencrypted cars get a CarKeyStore for versions 2 to 4.
 * Encrypted cars get a PendingCarV2Association for version 2, a DeviceStateStore for 3 and a
 * BleDeviceConnection for 4. Any other version throws IllegalArgumentException.
 */
package com.google.android.libraries.car.evbezo;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.evbezo.AssociatedCarManager;
import carconnect.OobChannelFactory;
import app.evbezo.PendingCar;
import carconnect.PendingCarCallback;
import com.google.android.gms.internal.connectionservice.zzer;
import com.google.android.gms.internal.connectionservice.zzeu;
import com.google.android.gms.internal.connectionservice.zzfl;

import java.util.List;

public abstract class PendingCarFactory {
  /**
   * callback is the only reference parameter not checked for null; it is used only by encrypted
   * versions 3 and 4, and oobChannelTypes only by encrypted version 3.
   */
  public static final PendingCar create(int securityVersion, Context context, boolean isEncrypted,
      zzfl stream, AssociatedCarManager associatedCarManager, BluetoothDevice device,
      zzeu bluetoothManager, List oobChannelTypes, PendingCarCallback callback) {
    PendingCar pendingCar;

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stream, "stream");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(associatedCarManager, "associatedCarManager");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(device, "device");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothManager, "bluetoothManager");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oobChannelTypes, "oobChannelTypes");
    if (!isEncrypted) {
      // Example: unencrypted version 4 yields a CarKeyStore, while unencrypted 1 or 5 reaches the
      // throw below.
      if (securityVersion >= 2 && securityVersion < 5) {
        return new CarKeyStore(stream, associatedCarManager, device, bluetoothManager);
      }
      throw new IllegalArgumentException(
          "Unsupported security version: " + securityVersion + '.');
    }
    // Example: encrypted version 3 fails the first test, passes the second, and builds a
    // DeviceStateStore with the OOB channel types.
    if (securityVersion != 2) {
      if (securityVersion != 3) {
        if (securityVersion == 4) {
          // Only this variant is given the main dispatcher.
          pendingCar = new BleDeviceConnection(context, stream, associatedCarManager, device,
              bluetoothManager, callback, new OobChannelFactory(), kotlinx.coroutines.Dispatchers.getMain());
        } else {
          throw new IllegalArgumentException(
              "Unsupported security version: " + securityVersion + '.');
        }
      } else {
        pendingCar = new DeviceStateStore(context, stream, associatedCarManager, device,
            bluetoothManager, oobChannelTypes, callback, new OobChannelFactory());
      }
    } else {
      pendingCar = new PendingCarV2Association(context, stream, associatedCarManager, device,
          bluetoothManager);
    }
    return pendingCar;
  }

  public static final zzer createConnectionCallback(PendingCar pendingCar) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pendingCar, "pendingCar");
    // The returned zzer sends the connection events it receives for this pending car to
    // PendingCarGattCallback.
    return new PendingCarGattCallback(pendingCar);
  }
}
