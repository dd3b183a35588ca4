/*
 * Lists the connection's entries, builds a processor from them and the connection's configuration,
 * then returns its result for the connection's device.
 */
package com.google.android.libraries.car.evbezo

import evbezo.ConnectionResult

internal suspend fun LoadDeviceStateLambda(connection: BleDeviceConnection): ConnectionResult {
        val entries = connection.listEntries()
        val processor = connection.processorFactory.create(entries, connection.configuration, 4)
        val device = connection.device()
        return processor.processDevice(device)
    }
