/*
 * A no-argument Kotlin function object bound to a BluetoothAdapter that returns the adapter's
 * name.
 */
package com.google.android.libraries.car.evbezo;

import android.bluetooth.BluetoothAdapter;

final class BluetoothAdapterNameGetter extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    BluetoothAdapterNameGetter(Object receiver) {
        super(0, receiver, BluetoothAdapter.class, "getName", "getName()Ljava/lang/String;", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The inherited field must hold a BluetoothAdapter, or the cast throws ClassCastException.
        return ((BluetoothAdapter) this.h).getName();
    }
}
