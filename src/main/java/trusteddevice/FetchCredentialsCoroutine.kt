/*
 * Returns the car's credentials from the manager's storage as a suspending call.
 */
package trusteddevice

import java.util.UUID

class FetchCredentialsCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() = manager.storage.fetchCredentials(carId)
}
