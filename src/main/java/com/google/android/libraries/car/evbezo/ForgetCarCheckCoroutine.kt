package com.google.android.libraries.car.evbezo

import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Checks whether the car with the given [deviceId] should be forgotten and, if so, forgets it in
 * the background.
 */
internal class ForgetCarCheckCoroutine(
    private val owner: ConnectedDeviceManager,
    private val deviceId: UUID) {

    /**
     * Returns as soon as the check is done; forgetting runs later in the owner's scope, so true
     * does not mean the car is already gone.
     */
    suspend fun run(): Boolean {
        val shouldForget = ConnectedDeviceManager.associatedCarManager(owner).checkForgetCar(deviceId)
        if (shouldForget) {
            ConnectedDeviceManager.scope(owner).launch {
                owner.forgetCar(deviceId)
            }
        }
        return shouldForget
    }
}
