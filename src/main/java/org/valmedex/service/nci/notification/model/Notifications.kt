/*
 * Wraps the list of notifications found under the JSON key messages and flattens it into a Parcel
 * so it can pass between Android components. writeToParcel and the Parcel constructor share one
 * layout: an int presence flag, then the size, then each entry in list order. Each entry is
 * written by its own writeToParcel and read back through Notification.CREATOR.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notifications(
    @Json(name = "messages")
    public var notifications: List<Notification>? = null
) : Parcelable {
    // Reads a presence flag, then the size and each entry, as written by writeToParcel
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<Notification>(size)
            var i = 0
            while (i != size) {
                list.add(Notification.CREATOR.createFromParcel(parcel))
                i++
            }
            list
        }
    )

    /**
     * A two-entry list is written as 1, 2, then both entries, and a null list as a single 0. An
     * empty list is written as 1, 0, so reading it restores an empty list rather than null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (notifications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(notifications?.size!!)
            for (notification in notifications!!) {
                notification.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Notifications> {
            override fun createFromParcel(parcel: Parcel): Notifications {
                return Notifications(parcel)
            }

            override fun newArray(size: Int): Array<Notifications?> {
                return arrayOfNulls(size)
            }
        }
    }
}
