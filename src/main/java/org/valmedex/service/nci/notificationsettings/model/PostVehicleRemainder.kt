/*
 * Holds six nullable integer reminder values for a vehicle, each defaulting to 0, which Moshi can
 * read and write as JSON through @JsonClass and Android can pass between components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must cover the fields in the same order
 * (lock, door, trunk, sunroof, hazard, window) and with the same layout: the int 0 for null, or 1
 * followed by the value. Android finds the Creator through the static CREATOR field. The defaults
 * apply only when an argument is left out; a null passed in or read back from a parcel stays null.
 */
package org.valmedex.service.nci.notificationsettings.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostVehicleRemainder(
    @field:Json(name = "lockReminderNotification") var lockReminderNotification: Int? = 0,
    @field:Json(name = "doorReminderNotification") var doorReminderNotification: Int? = 0,
    @field:Json(name = "trunkReminderNotification") var trunkReminderNotification: Int? = 0,
    @field:Json(name = "sunroofReminderNotification") var sunroofReminderNotification: Int? = 0,
    @field:Json(name = "hazardReminderNotification") var hazardReminderNotification: Int? = 0,
    @field:Json(name = "windowReminderNotification") var windowReminderNotification: Int? = 0
) : Parcelable {

    /**
     * Example: lock 2, door null and the other four at 0 write the ints 1,2, 0, 1,0, 1,0, 1,0,
     * 1,0. A null field takes one int and a present field takes two.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each value is written as a presence flag followed by the value when present.
        lockReminderNotification?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        doorReminderNotification?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        trunkReminderNotification?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        sunroofReminderNotification?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        hazardReminderNotification?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        windowReminderNotification?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * 0 reports that the parcel holds no file descriptors or other special content.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PostVehicleRemainder> {
        /**
         * Kotlin evaluates the arguments left to right, so each flag is read and then, if it is
         * not 0, its value, before moving to the next field. This sequence must mirror
         * writeToParcel, or values land in the wrong fields. A 0 flag reads no value int, just as
         * the writer wrote none.
         */
        override fun createFromParcel(parcel: Parcel): PostVehicleRemainder {
            return PostVehicleRemainder(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        /**
         * Android uses this when reading arrays of this type; every entry starts as null.
         */
        override fun newArray(size: Int): Array<PostVehicleRemainder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostVehicleRemainder> = Creator()
    }
}
