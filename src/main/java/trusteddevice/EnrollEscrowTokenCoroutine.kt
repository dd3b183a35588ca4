/*
 * Enrolls a car with a new escrow token. It checks device security, stores eight random bytes for
 * the car, and sends them in a zzgs message when the car is connected.
 */
package trusteddevice

import com.google.android.gms.internal.connectionservice.zzgc
import com.google.android.gms.internal.connectionservice.zzgr
import com.google.android.gms.internal.connectionservice.zzgs
import com.google.android.gms.internal.connectionservice.zzhp
import java.security.SecureRandom
import java.util.UUID

class EnrollEscrowTokenCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() {
        // If the manager reports the device as secure but DeviceSecurityUtil does not, the car is
        // queued as pending and listeners get PASSCODE_NOT_SET. No token is made in that case.
        if (manager.isDeviceSecure() && !DeviceSecurityUtil.isDeviceSecure(manager.context)) {
            zzgc.zzc("TrustedDeviceManager", "Could not enroll because device needs to be secured first.")
            manager.addPendingEnrollment(carId)
            for (listener in manager.listeners) {
                listener.onEnrollmentFailure(carId, Car2.Reason.PASSCODE_NOT_SET)
            }
            return
        }
        val value = ByteArray(8)
        SecureRandom().nextBytes(value)
        // The token is stored before the connection check, so it stays stored even when the car is
        // not connected.
        manager.storage.storeEscrowToken(value, carId)
        val newBuilder = zzgs.zzb()
        newBuilder.zzc(2)
        newBuilder.zzb(zzgr.ESCROW_TOKEN)
        val byte = zzhp.zzb
        newBuilder.zza(zzhp.zzs(value, 0, 8))
        val build = newBuilder.zzv() as zzgs

        if (!manager.isCarConnected(carId)) {
            for (listener in manager.listeners) {
                listener.onEnrollmentFailure(carId, Car2.Reason.CAR_NOT_CONNECTED)
            }
        } else {
            // Only this sent branch adds the car to pendingEnrollments.
            manager.w(build.zzP(), carId)
            manager.pendingEnrollments.add(carId)
        }
    }
}
