/*
 * Holds a vehicle's lock, door, window, sunroof, hood, hatch and hazard-lamp readings as raw
 * nullable strings, read from JSON through a generated Moshi adapter and passed between Android
 * components as a Parcelable. The query methods compare these strings with the companion
 * constants, and many also ask NCIApplication's current vehicle whether a signal is supported, so
 * their results depend on global app state at call time. The door-open aggregators also push their
 * result to the bridge when the vehicle has the door-ajar feature. The parcel write order and the
 * CREATOR's read order must both follow the constructor's parameter order.
 */
package org.valmedex.service.nci.remote.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.base.BaseApplication
import com.squareup.moshi.JsonClass
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.garritix.NCIApplication
import java.util.Locale

/**
 * Every property defaults to null, so a key missing from the JSON stays null; ACTION_TYPE is
 * handed to BaseResponseData as the action type.
 */
@JsonClass(generateAdapter = true)
data class LockStatus(
    var lastUpdateTime: String? = null,
    var lockStatus: String? = null,
    var doorStatusFrontLeft: String? = null,
    var doorStatusFrontRight: String? = null,
    var doorStatusRearLeft: String? = null,
    var doorStatusRearRight: String? = null,
    var doorStatusDriver: String? = null,
    var doorStatusPassenger: String? = null,
    var engineHoodStatus: String? = null,
    var hatchStatus: String? = null,
    var doorLockStatusDriver: String? = null,
    var doorLockStatusPassenger: String? = null,
    var doorLockStatusRearLeft: String? = null,
    var doorLockStatusRearRight: String? = null,
    var sunroofStatus: String? = null,
    var trunkLockStatus: String? = null,
    var windowStatusFrontLeft: String? = null,
    var windowStatusFrontRight: String? = null,
    var windowStatusRearLeft: String? = null,
    var windowStatusRearRight: String? = null,
    var hazardLampStatus: String? = null
) : BaseResponseData(ACTION_TYPE, "none"), Parcelable {

    companion object {
        const val ACTION_TYPE = "LockStatus"

        /**
         * These type codes are not read anywhere in this class, and lock/unlock and open/close
         * codes reuse 0 and 1, so only context tells the two sets apart.
         */
        const val LOCK_UNLOCK_TYPE_DOORS_TRUNK = 0
        const val LOCK_UNLOCK_TYPE_DRIVER_DOOR = 1
        const val LOCK_UNLOCK_TYPE_HATCH = 2
        const val OPEN_CLOSE_TYPE_WINDOWS = 0
        const val OPEN_CLOSE_TYPE_SUNROOF = 1

        /**
         * Lock and unlock checks compare case-insensitively, but the open, closed and on checks
         * use TextUtils.equals, which is exact, so "Open" does not count as LOCK_STATUS_OPENED.
         */
        const val LOCK_STATUS_LOCKED = "locked"
        const val LOCK_STATUS_UNLOCKED = "unlocked"
        const val LOCK_STATUS_OPENED = "open"
        const val LOCK_STATUS_CLOSED = "closed"
        const val STATUS_ON = "on"

        @JvmField
        val CREATOR: Creator<LockStatus> = object : Creator<LockStatus> {
            // Reads 21 strings by position into the constructor, in exactly the order
            // writeToParcel writes them; adding, removing or reordering a field on only one side
            // shifts every later value.
            override fun createFromParcel(parcel: Parcel): LockStatus {
                return LockStatus(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LockStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gates every single-window open check; it is false when there is no current vehicle or the
     * window availability flag is not true.
     */
    private fun isWindowStatusAvailable(): Boolean{
        return NCIApplication.getInstance().currentVehicle?.windowStatus?.available == true
    }

    /**
     * True if at least one window reading is present, unlike isDoorValueAvailable, which needs all
     * four door readings.
     */
    fun isWindowValueAvailable(): Boolean{
        return listOf(windowStatusFrontLeft,
            windowStatusFrontRight, windowStatusRearLeft,
            windowStatusRearRight).any {
            (it != null)
        }
    }

    fun isLockValueAvailable(): Boolean {
        val statesLock= setOf(LOCK_STATUS_LOCKED, LOCK_STATUS_UNLOCKED)

        // CCS2 vehicles that are not India cross-badge need every per-door lock and the trunk lock
        // to be "locked" or "unlocked" after lowercasing; a null never matches, so four "LOCKED"
        // doors with a null trunk give false. All other vehicles check only the aggregate
        // lockStatus.
        if(NCIApplication.getInstance()?.currentVehicle?.isCcs2Vehicle() == true && NCIApplication.getInstance()?.currentVehicle?.isIndiaCrossBadgeVehicle == false){
            return listOf(
                doorLockStatusRearLeft?.lowercase(Locale.ROOT),
                doorLockStatusRearRight?.lowercase(Locale.ROOT),
                doorLockStatusPassenger?.lowercase(Locale.ROOT),
                doorLockStatusDriver?.lowercase(Locale.ROOT),
                trunkLockStatus?.lowercase(Locale.ROOT)).all {it in statesLock}
        }else{
            return (lockStatus?.lowercase(Locale.ROOT) in statesLock)
        }
    }

    fun isLockStatusAvailable(): Boolean = lockStatus != null

    /**
     * An unlocked trunk counts as open here, and isVehicleUnlocked relies on that.
     */
    fun isTrunkLockStatusOpen(): Boolean = LOCK_STATUS_UNLOCKED.equals(trunkLockStatus, ignoreCase = true)

    /**
     * Needs all four corner readings, and it gates each corner door-open check, so one missing
     * reading makes all four doors report closed.
     */
    fun isDoorValueAvailable(): Boolean = listOf(doorStatusFrontLeft,
        doorStatusFrontRight, doorStatusRearLeft,
        doorStatusRearRight).all {
        (it != null)
    }

    /**
     * Reports open only while NCIApplication.hasPendingPolling is set; when it is clear, both this
     * and isSunroofClosed return false whatever the reading.
     */
    fun isSunroofOpen(): Boolean = (android.text.TextUtils.equals(LOCK_STATUS_OPENED, sunroofStatus)
            && NCIApplication.hasPendingPolling)

    fun isSunroofClosed(): Boolean = (android.text.TextUtils.equals("closed", sunroofStatus)
            && NCIApplication.hasPendingPolling)

    fun isHoodDoorOpen(): Boolean = android.text.TextUtils.equals(LOCK_STATUS_OPENED, engineHoodStatus)

    fun isHatchDoorOpen(): Boolean = android.text.TextUtils.equals(LOCK_STATUS_OPENED, hatchStatus)
            && isHatchStatusAvailable()

    /**
     * A hatch reading counts if the vehicle flags it available or is a P33B1 model vehicle; the
     * hazard-lamp check below follows the same pattern.
     */
    private fun isHatchStatusAvailable() : Boolean =
        NCIApplication.getInstance().currentVehicle?.vehicleStatus?.available?.hatchStatus == true
           || NCIApplication.getInstance().currentVehicle?.isP33B1ModelVehicle() == true
    private fun isHazardLampStatusAvailable() : Boolean =
        NCIApplication.getInstance().currentVehicle?.vehicleStatus?.available?.hazardLampStatus == true
           || NCIApplication.getInstance().currentVehicle?.isP33B1ModelVehicle() == true

    /**
     * Has no availability gate, unlike isHatchDoorOpen; isDoorOpened uses this one.
     */
    fun isCCS1HatchDoorOpen() : Boolean =  android.text.TextUtils.equals(LOCK_STATUS_OPENED, hatchStatus)

    fun isDriverDoorUnLocked(): Boolean = LOCK_STATUS_UNLOCKED.equals(doorLockStatusDriver, ignoreCase = true)

    fun isPassengerDoorUnLocked(): Boolean = LOCK_STATUS_UNLOCKED.equals(doorLockStatusPassenger, ignoreCase = true)

    fun isRearRightDoorUnlocked(): Boolean = LOCK_STATUS_UNLOCKED.equals(doorLockStatusRearRight, ignoreCase = true)

    fun isRearLeftDoorUnlocked(): Boolean = LOCK_STATUS_UNLOCKED.equals(doorLockStatusRearLeft, ignoreCase = true)

    /**
     * India cross-badge vehicles use only the aggregate lockStatus. Any other vehicle counts as
     * unlocked if any per-door lock or the trunk reads "unlocked" in any case, so a lone trunk
     * value of "Unlocked" gives true.
     */
    fun isVehicleUnlocked(): Boolean{
        if(NCIApplication.getInstance()?.currentVehicle?.isIndiaCrossBadgeVehicle == true){
            return LOCK_STATUS_UNLOCKED.equals(lockStatus, ignoreCase = true)
        }
        return isRearRightDoorUnlocked() || isRearLeftDoorUnlocked() || isPassengerDoorUnLocked()
                || isDriverDoorUnLocked() || isTrunkLockStatusOpen()
    }
    fun getVehicleLockStatus(): String? {
        // On CCS2 non-India-cross-badge vehicles the status is derived from the per-door and trunk
        // locks, and isVehicleUnlocked always takes its per-door branch here. Example: every lock
        // "locked" except the driver's "unlocked" gives "unlocked". Other vehicles get lockStatus
        // as received, possibly null.
        return if(NCIApplication.getInstance()?.currentVehicle?.isCcs2Vehicle() == true && NCIApplication.getInstance()?.currentVehicle?.isIndiaCrossBadgeVehicle == false){
            if (isVehicleUnlocked()) LOCK_STATUS_UNLOCKED else LOCK_STATUS_LOCKED
        }else{
            lockStatus
        }
    }

    /**
     * The order is front-left, front-right, rear-left, rear-right, so callers reading by index
     * depend on it.
     */
    fun addDoorList(): List<Boolean> = listOf(
        isFrontLeftDoorOpen(), isFrontRightDoorOpen(),
        isRearLeftDoorOpen(), isRearRightDoorOpen()
    )

    fun isWindowOpened(): Boolean = isWindowRearRightOpen()
            || isWindowRearLeftOpen()
            || isWindowFrontRightOpen()
            || isWindowFrontLeftOpen()

    fun isRearRightDoorOpen(): Boolean = android.text.TextUtils.equals(
        LOCK_STATUS_OPENED,
        doorStatusRearRight
    ) && isDoorValueAvailable()
    /**
     * The India variants skip the isDoorValueAvailable gate, so each one works even when other
     * door readings are null.
     */
    fun isRearRightDoorOpenForIndia(): Boolean = android.text.TextUtils.equals(LOCK_STATUS_OPENED, doorStatusRearRight)


    fun isFrontRightDoorOpen(): Boolean = android.text.TextUtils.equals(
        LOCK_STATUS_OPENED,
        doorStatusFrontRight
    ) && isDoorValueAvailable()

    /**
     * Reads doorStatusDriver, not doorStatusFrontRight; the front-left India variant reads
     * doorStatusPassenger in the same way.
     */
    fun isFrontRightDoorOpenForIndia(): Boolean = android.text.TextUtils.equals(LOCK_STATUS_OPENED, doorStatusDriver)


    fun isRearLeftDoorOpen(): Boolean = android.text.TextUtils.equals(
        LOCK_STATUS_OPENED,
        doorStatusRearLeft
    ) && isDoorValueAvailable()
    fun isRearLeftDoorOpenForIndia(): Boolean = android.text.TextUtils.equals(LOCK_STATUS_OPENED, doorStatusRearLeft)


    fun isFrontLeftDoorOpen(): Boolean = android.text.TextUtils.equals(
        LOCK_STATUS_OPENED,
        doorStatusFrontLeft
    ) && isDoorValueAvailable()
    fun isFrontLeftDoorOpenForIndia(): Boolean = android.text.TextUtils.equals(LOCK_STATUS_OPENED, doorStatusPassenger)

    fun isHatchDoorOpenForIndia(): Boolean = android.text.TextUtils.equals(LOCK_STATUS_OPENED, hatchStatus)
    /**
     * True only for an exact "on" on a vehicle whose hazard-lamp status is supported.
     */
    fun isHazardLampOn(): Boolean = android.text.TextUtils.equals(STATUS_ON, hazardLampStatus)
            && isHazardLampStatusAvailable()
    fun isWindowRearRightOpen(): Boolean = android.text.TextUtils.equals(
        LOCK_STATUS_OPENED,
        windowStatusRearRight
    ) && isWindowStatusAvailable()
    fun isWindowRearLeftOpen(): Boolean = android.text.TextUtils.equals(
        LOCK_STATUS_OPENED,
        windowStatusRearLeft
    ) && isWindowStatusAvailable()
    fun isWindowFrontRightOpen(): Boolean = android.text.TextUtils.equals(
        LOCK_STATUS_OPENED,
        windowStatusFrontRight
    ) && isWindowStatusAvailable()
    fun isWindowFrontLeftOpen(): Boolean = android.text.TextUtils.equals(
        LOCK_STATUS_OPENED,
        windowStatusFrontLeft
    ) && isWindowStatusAvailable()

    /**
     * Returns any gated corner door or ungated hatch being open. When the vehicle has the
     * door-ajar feature, each call also writes the result to the bridge, so calling it changes
     * shared state as well as returning a value.
     */
    fun isDoorOpened(): Boolean {
        val isDoorOpened = isRearRightDoorOpen() || isRearLeftDoorOpen() || isFrontLeftDoorOpen() || isFrontRightDoorOpen() || isCCS1HatchDoorOpen()
        val isHasDoorAjarSignal = NCIApplication.getInstance().currentVehicle?.hasFeatureDoorAjar() == true
        if (isHasDoorAjarSignal) {
            BaseApplication.getInstance().bridge.setVehicleDoorOpenedFlag(isDoorOpened)
        }
        return isDoorOpened
    }
    /**
     * Works like isDoorOpened but uses the ungated India readings, including the driver and
     * passenger fields, and writes to the same bridge flag, so whichever variant runs last sets
     * it.
     */
    fun isDoorOpenedForIndia(): Boolean {
        val isDoorOpened = isRearRightDoorOpenForIndia() || isRearLeftDoorOpenForIndia() || isFrontLeftDoorOpenForIndia() || isFrontRightDoorOpenForIndia() || isHatchDoorOpenForIndia()
        val isHasDoorAjarSignal = NCIApplication.getInstance().currentVehicle?.hasFeatureDoorAjar() == true
        if (isHasDoorAjarSignal) {
            BaseApplication.getInstance().bridge.setVehicleDoorOpenedFlag(isDoorOpened)
        }
        return isDoorOpened
    }
    /**
     * Leaves out the hatch, so an open hatch alone gives false and clears the bridge flag on
     * door-ajar vehicles.
     */
    fun isCCS2DoorOpened(): Boolean {
        val isDoorOpened = isRearRightDoorOpen() || isRearLeftDoorOpen() || isFrontLeftDoorOpen() || isFrontRightDoorOpen()
        val isHasDoorAjarSignal = NCIApplication.getInstance().currentVehicle?.hasFeatureDoorAjar() == true
        if (isHasDoorAjarSignal) {
            BaseApplication.getInstance().bridge.setVehicleDoorOpenedFlag(isDoorOpened)
        }
        return isDoorOpened
    }

    /**
     * This is an exact, case-sensitive match on the aggregate status, unlike the case-insensitive
     * unlock checks, so "LOCKED" gives false.
     */
    fun isLockStatus(): Boolean {
        return (android.text.TextUtils.equals(LOCK_STATUS_LOCKED, lockStatus))
    }

    /**
     * True only when the hatch reads open and the vehicle supports hatch status.
     */
    fun isLuggageCompartmentOpened() : Boolean = isHatchDoorOpen() && isHatchStatusAvailable()
    /**
     * Any single condition is enough. The sunroof adds to the result only while polling is
     * pending, and an unlocked trunk counts through isVehicleUnlocked. This method never calls the
     * isDoorOpened variants, so it leaves the bridge flag as it is.
     */
    fun hasSecurityIssue(): Boolean {
        return isFrontLeftDoorOpen() || isFrontRightDoorOpen() || isRearLeftDoorOpen() || isRearRightDoorOpen() || isWindowFrontLeftOpen() || isWindowFrontRightOpen() || isWindowRearLeftOpen() || isWindowRearRightOpen() || isSunroofOpen() || isHazardLampOn() || isVehicleUnlocked() || isHatchDoorOpen()
    }
    /**
     * Same doors as isDoorOpened, but with the availability-gated hatch check and no bridge
     * update.
     */
    fun isAnyDoorOpened(): Boolean {
        return (isRearLeftDoorOpen() || isRearRightDoorOpen() || isFrontLeftDoorOpen() || isFrontRightDoorOpen() || isHatchDoorOpen())
    }

    /**
     * True if any group of readings is present; doors need all four values, while windows need
     * only one.
     */
    fun isRequiredParameterAvailable() : Boolean {
        return isDoorValueAvailable() || hatchStatus != null || sunroofStatus != null ||
                hazardLampStatus != null || lockStatus != null || isWindowValueAvailable()
    }
    /**
     * The write order must match the CREATOR's read order, and every field is written even when
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lastUpdateTime)
        dest.writeString(lockStatus)
        dest.writeString(doorStatusFrontLeft)
        dest.writeString(doorStatusFrontRight)
        dest.writeString(doorStatusRearLeft)
        dest.writeString(doorStatusRearRight)
        dest.writeString(doorStatusDriver)
        dest.writeString(doorStatusPassenger)
        dest.writeString(engineHoodStatus)
        dest.writeString(hatchStatus)
        dest.writeString(doorLockStatusDriver)
        dest.writeString(doorLockStatusPassenger)
        dest.writeString(doorLockStatusRearLeft)
        dest.writeString(doorLockStatusRearRight)
        dest.writeString(sunroofStatus)
        dest.writeString(trunkLockStatus)
        dest.writeString(windowStatusFrontLeft)
        dest.writeString(windowStatusFrontRight)
        dest.writeString(windowStatusRearLeft)
        dest.writeString(windowStatusRearRight)
        dest.writeString(hazardLampStatus)
    }
}
