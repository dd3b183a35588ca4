/*
 * Returns the car's credentials from storage through fetchCredentials, as a suspending call.
 */
package trusteddevice

import java.util.UUID

class FetchKeyCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() = manager.storage.fetchCredentials(carId)
}
