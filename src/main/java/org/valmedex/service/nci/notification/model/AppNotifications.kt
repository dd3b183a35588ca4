/*
 * Wraps an optional AppNotificationData under the JSON key "data" and makes it Parcelable.
 * writeToParcel writes a presence flag and then the nested object's own parcel data, and the
 * Parcel constructor reads them back in the same order.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppNotifications(
    @Json(name = "data")
    val data: AppNotificationData? = null
) : Parcelable {

    /**
     * Reads the flag written by writeToParcel: 0 restores null, anything else means nested data
     * follows. Changing the order on either side breaks reading.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AppNotificationData.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppNotifications> = object : Parcelable.Creator<AppNotifications> {
            override fun createFromParcel(parcel: Parcel): AppNotifications {
                return AppNotifications(parcel)
            }

            override fun newArray(size: Int): Array<AppNotifications?> {
                return arrayOfNulls(size)
            }
        }
    }
}
