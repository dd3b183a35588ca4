/*
 * Holds an optional title and text, which are read from JSON under those names and can be passed
 * between Android components as a Parcelable.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationMetaData(@Json(name = "title") var title: String? = null,
                                @Json(name = "text") var text: String? = null) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes title before text, and createFromParcel reads them back in the same order, so both
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
    }

    class Creator : Parcelable.Creator<NotificationMetaData> {
        override fun createFromParcel(parcel: Parcel): NotificationMetaData {
            return NotificationMetaData(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<NotificationMetaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field because Android's Parcelable machinery looks up CREATOR by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationMetaData> = Creator()
    }
}
