package trusteddevice

import android.app.KeyguardManager
import com.google.android.gms.internal.connectionservice.zzgc
import com.google.android.gms.internal.connectionservice.zzgr
import com.google.android.gms.internal.connectionservice.zzgs
import com.google.android.gms.internal.connectionservice.zzhp
import java.util.UUID

class UnlockCarCoroutine(val manager: TrustedDeviceManager, val carId: UUID) {
    suspend operator fun invoke() {
        /* If the car is locked, check to see if the device is unlocked, if not, store
            the car as pending.
         */
        if (manager.isCarLocked(carId)) {
            // The device-lock check runs only while the car reports locked; otherwise it goes
            // straight to the duplicate check.
            val keyguardManager = manager.context.getSystemService(KeyguardManager::class.java)
            /* Without a keyguard service the device is treated as locked */
            val deviceLocked: Boolean = if (keyguardManager == null) {
                zzgc.zzb("DeviceSecurityUtil", "Could not determine if device is unlocked.", null)
                true
            } else {
                keyguardManager.isDeviceLocked
            }
            if (deviceLocked) {
                zzgc.zzc("TrustedDeviceManager",
                      "Could not unlock because device needs to be unlocked first.")
                // The car stays in pendingUnlocks, and listeners get DEVICE_LOCKED instead of an
                // unlock attempt.
                manager.pendingUnlocks.add(carId)
                manager.notifyUnlockFailure(carId, Car2.LockState.DEVICE_LOCKED)
                return
            }
        }
        // A car already in unlockingCars gets no second credential message.
        if (manager.unlockingCars.contains(carId)) {
            zzgc.zzb("TrustedDeviceManager", "Already initiated unlocking for $carId. Ignored.", null)
            return
        }
        zzgc.zzc("TrustedDeviceManager", "Sending unlock credentials to car $carId")

        // A null key ends the call with nothing sent and no listener told.
        manager.fetchUnlockKey(carId)?.apply {

            val newBuilder = zzgs.zzb()
            newBuilder.zzc(2)
            newBuilder.zzb(zzgr.UNLOCK_CREDENTIALS)
            val body: ByteArray = this.zzP()
            // The whole serialized key is wrapped, from offset 0 to its full length.
            newBuilder.zza(zzhp.zzs(body, 0, body.size))
            val build = newBuilder.zzv()
            val message = ((build) as zzgs).zzP()

            /* send the payload to the car */
            manager.w(message, carId)
            /* Add our carId to the collection of cars that are currently trying to unlock */
            manager.unlockingCars.add(carId)
            /* Notify our listeners that we have sent the unlock signal to this car */
            manager.listeners.forEach {
                it.onUnlockingStarted(carId)
            }
        }
    }
}
