/*
 * Handles a car's disassociation by logging it, clearing its credentials through the manager with
 * false, then deleting the car's data from the manager's storage.
 */
package trusteddevice

import com.google.android.gms.internal.connectionservice.zzgc
import java.util.UUID

class DisassociateCarCoroutine(val carId: UUID, val manager: TrustedDeviceManager) {
    suspend operator fun invoke() {
        zzgc.zzc("TrustedDeviceManager", "Car ($carId) has been disassociated. Clearing any credentials and unlock history.")
        manager.clearCredentials(carId, false)
        manager.storage.deleteCarData(carId)
    }
}
