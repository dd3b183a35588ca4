package com.google.android.libraries.car.evbezo

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs [TimedOperationCoroutine] for [owner], giving up once [BleDeviceConnection.timeout] has
 * passed. */
internal class TimeoutCheckCoroutine(private val owner: BleDeviceConnection) {

    /**
     * Returns null once the timeout elapses; the inner operation is cancelled then rather than
     * left running.
     */
    suspend fun run() =
        withTimeoutOrNull(BleDeviceConnection.timeout().toMillis()) {
            TimedOperationCoroutine(owner).run()
        }
}
