/*
 * Asks the manager to start the device identified by the UUID.
 */
package com.google.android.libraries.car.evbezo

import java.util.UUID

internal suspend fun StartDeviceLambda(manager: ConnectedDeviceManager, uuid: UUID) {
    manager.startDevice(uuid)
}
