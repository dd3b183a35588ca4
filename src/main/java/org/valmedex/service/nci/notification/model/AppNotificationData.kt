/*
 * Wraps the list of announcements found under the JSON key "announcements" and makes the whole
 * list Parcelable. The parcel layout is a presence flag, then the item count, then each
 * AppNotification written inline in its own field order. createFromParcel reads the same layout
 * back, so both sides must change together.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class AppNotificationData(
        @Json(name = "announcements")
        var appnotifications: List<AppNotification>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is AppNotificationData)
            return false

        // List equality delegates to AppNotification.equals, so two lists match when their items
        // match in the same order.
        if (appnotifications != other.appnotifications)
            return false

        return true
    }

    override fun hashCode(): Int {
        return appnotifications?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AppNotificationData(appnotifications=$appnotifications)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The flag tells a null list apart from an empty one. For example, null writes only 0,
            // while an empty list writes 1 and then 0.
            if (appnotifications == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(appnotifications!!.size)
                // Items are written through their own writeToParcel with no class name in front.
                // The reader must therefore call AppNotification.createFromParcel directly for
                // each item.
                appnotifications!!.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AppNotificationData> {
        override fun createFromParcel(parcel: Parcel): AppNotificationData {
            val notifications: MutableList<AppNotification>?
            when (parcel.readInt()) {
                0 -> notifications = null
                else -> {
                    notifications = ArrayList()
                    val count = parcel.readInt()
                    // A count of 0 gives an empty list, not null, which keeps the difference
                    // between null and empty intact.
                    for (i in 0 until count) {
                        notifications.add(AppNotification.createFromParcel(parcel))
                    }
                }
            }

            return AppNotificationData(notifications)
        }

        override fun newArray(size: Int): Array<AppNotificationData?> {
            return arrayOfNulls(size)
        }
    }
}
