/*
 * Passes the zzg() form of a zzgs message to the manager's sendUnlockPayload for one car.
 */
package trusteddevice

import com.google.android.gms.internal.connectionservice.zzgs
import java.util.UUID

class SendUnlockPayloadCoroutine(val manager: TrustedDeviceManager, val message: zzgs, val carId: UUID) {
    suspend operator fun invoke() {
        manager.sendUnlockPayload(message.zzg(), carId)
    }
}
