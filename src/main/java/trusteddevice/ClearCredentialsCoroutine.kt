/*
 * Runs the manager's clearStoredCredentials for one car as a suspending call.
 */
package trusteddevice

import java.util.UUID

class ClearCredentialsCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() {
        manager.clearStoredCredentials(carId)
    }
}
