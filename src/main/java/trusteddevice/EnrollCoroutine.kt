/*
 * Runs the manager's enroll for one car as a suspending call.
 */
package trusteddevice

import java.util.UUID

class EnrollCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() {
        manager.enroll(carId)
    }
}
