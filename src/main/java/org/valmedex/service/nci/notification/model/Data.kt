/*
 * Holds the list of Notificationmsg under the JSON key "notification" and makes it Parcelable. It
 * writes the list as a count followed by each element's own parcel data. The Parcel constructor
 * reads the count and then rebuilds that many elements through Notificationmsg's creator.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data  class Data(
        @Json(name = "notification")
        var notification : MutableList<Notificationmsg>

):Parcelable
{
        // The count is read first and also sizes the list. If it does not match the number of
        // elements written, the bytes that follow are misread.
        constructor(parcel: Parcel) : this(
                parcel.readInt().let { size ->
                        ArrayList<Notificationmsg>(size).apply {
                                for (i in 0 until size) {
                                        add(Notificationmsg.CREATOR.createFromParcel(parcel))
                                }
                        }
                }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The count must come before the elements; an empty list writes only 0.
                parcel.writeInt(notification.size)
                for (notificationmsg in notification) {
                        notificationmsg.writeToParcel(parcel, flags)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        // Naming the companion CREATOR gives the class the static CREATOR field that the
        // Parcelable mechanism looks up.
        companion object CREATOR : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                        return Data(parcel)
                }

                override fun newArray(size: Int): Array<Data?> {
                        return arrayOfNulls(size)
                }
        }

}
