package com.google.android.libraries.car.evbezo;

import android.bluetooth.BluetoothAdapter;

/**
 * Bound reference to the adapter's getName. The name is read again on every invoke rather than
 * captured once.
 */
final class BluetoothAdapterNameGetter extends V6.p_2 implements U6.a_2 {
    BluetoothAdapterNameGetter(Object receiver) {
        super(0, receiver, BluetoothAdapter.class, "getName", "getName()Ljava/lang/String;", 0);
    }

    @Override // U6.a_2
    public final Object invoke() {
        return ((BluetoothAdapter) this.h).getName();
    }
}
