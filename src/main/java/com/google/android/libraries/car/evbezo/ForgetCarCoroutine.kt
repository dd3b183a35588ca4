package com.google.android.libraries.car.evbezo

import java.util.UUID

/** Forgets the car with the given device ID. */
internal class ForgetCarCoroutine(private val owner: ConnectedDeviceManager, private val deviceId: UUID) {

    /**
     * Forgets unconditionally; unlike ForgetCarCheckCoroutine, nothing is checked first.
     */
    suspend fun run() {
        owner.forgetCar(deviceId)
    }
}
