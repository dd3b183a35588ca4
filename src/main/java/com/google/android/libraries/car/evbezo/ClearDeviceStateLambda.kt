/*
 * Removes the car's listener for the UUID, then registers that same listener again under it.
 */
package com.google.android.libraries.car.evbezo

import app.evbezo.CarMessageListener
import java.util.UUID

internal suspend fun ClearDeviceStateLambda(manager: AssociatedCar, uuid: UUID, connection: CarMessageListener) {
        manager.clearListener(uuid, connection)
        manager.registerListener(uuid, connection)
    }
