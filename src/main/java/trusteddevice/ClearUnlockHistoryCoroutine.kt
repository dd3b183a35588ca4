/*
 * Runs the manager's clearUnlockHistory for one car as a suspending call.
 */
package trusteddevice

import java.util.UUID

class ClearUnlockHistoryCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() {
        manager.clearUnlockHistory(carId)
    }
}
