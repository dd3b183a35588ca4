/*
 * Suspending wrapper that passes its stored scan result to the owner's connect call.
 */
package com.google.android.libraries.car.evbezo

import android.bluetooth.le.ScanResult

internal class ConnectToDeviceCoroutine(
    private val owner: ConnectionManager,
    private val scanResult: ScanResult
) {

    suspend fun run() {
        owner.connect(scanResult)
    }
}
