package association

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import trusteddevice.TrustedDeviceListenerHolder
import java.util.UUID

/**
 * Trusted-device settings of the associated cars for the companion screens: enrollment of the
 * phone for a car, whether the car asks for the phone to be unlocked, and removal. The values are
 * kept per car id in the app's preferences; results reach [Callback] until the host is destroyed.
 */
class TrustedDeviceMethodChannel(
    private val activity: Activity,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    interface Callback {
        fun onCancelled()
        fun onError(error: TrustedDeviceListenerHolder.Error)
        fun onCarIdAvailable(carId: UUID)
    }

    private val preferences = activity.getSharedPreferences("trusted_device", Context.MODE_PRIVATE)
    private var callback: Callback? = null
    private var deviceUnlockRequired = true

    init {
        lifecycle.addObserver(this)
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun onDestroy(owner: LifecycleOwner) {
        callback = null
    }

    fun isTrustedDeviceEnrollment(carId: UUID): Boolean =
        preferences.getBoolean(key(carId, "enrollment"), false)

    fun isDeviceUnlockRequired(carId: UUID): Boolean =
        preferences.getBoolean(key(carId, "unlock_required"), true)

    fun isProfileUnlocked(carId: UUID): Boolean =
        preferences.getBoolean(key(carId, "profile_unlocked"), true)

    /** The choice that the next enrollment stores for its car. */
    fun setDeviceUnlockRequired(deviceUnlockRequired: Boolean) {
        this.deviceUnlockRequired = deviceUnlockRequired
    }

    /** Enrolls the phone for the car with this id; a phone without a screen lock is refused. */
    fun selectDevice(deviceId: String) {
        val carId = UUID.fromString(deviceId)
        val keyguard = activity.getSystemService(KeyguardManager::class.java)
        if (keyguard == null || !keyguard.isDeviceSecure) {
            callback?.onError(TrustedDeviceListenerHolder.Error.DEVICE_NOT_SECURED)
            return
        }
        preferences.edit()
            .putBoolean(key(carId, "enrollment"), true)
            .putBoolean(key(carId, "unlock_required"), deviceUnlockRequired)
            .apply()
        callback?.onCarIdAvailable(carId)
    }

    fun setTrustedDeviceEnrollment(carId: UUID, enrollment: Boolean) {
        preferences.edit().putBoolean(key(carId, "enrollment"), enrollment).apply()
    }

    /** Forgets the car's trusted-device settings and reports the enrollment as cancelled. */
    fun removeTrustedDevice(carId: UUID) {
        preferences.edit()
            .remove(key(carId, "enrollment"))
            .remove(key(carId, "unlock_required"))
            .remove(key(carId, "profile_unlocked"))
            .apply()
        callback?.onCancelled()
    }

    private fun key(carId: UUID, name: String) = "$carId.$name"
}
