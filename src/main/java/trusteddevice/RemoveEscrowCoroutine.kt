/*
 * Runs the manager's removeEscrowToken for one car as a suspending call.
 */
package trusteddevice

import java.util.UUID

class RemoveEscrowCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() {
        manager.removeEscrowToken(carId)
    }
}
