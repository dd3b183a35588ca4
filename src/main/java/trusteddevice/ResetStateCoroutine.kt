/*
 * Runs the manager's resetState for one car as a suspending call.
 */
package trusteddevice

import java.util.UUID

class ResetStateCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() {
        manager.resetState(carId)
    }
}
