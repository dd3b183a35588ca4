/*
 * Runs the manager's clearPending for one car as a suspending call.
 */
package trusteddevice

import java.util.UUID

class ClearPendingCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() {
        manager.clearPending(carId)
    }
}
