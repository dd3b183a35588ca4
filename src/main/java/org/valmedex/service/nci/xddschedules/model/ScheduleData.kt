/*
 * Parcelable model that Moshi maps from the keys type, id and attributes; writeToParcel and
 * Creator flatten and rebuild it as type, id, then the nested attributes.
 */
package org.valmedex.service.nci.xddschedules.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleData(
        @Json(name = "type")
        val type: String,
        @Json(name = "id")
        val id: String? = null,
        @Json(name = "attributes")
        val attributes: ScheduleAttributes
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel, or values are read from the
     * wrong positions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeString(id)
            attributes.writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<ScheduleData> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ScheduleData(
                    readString()!!,
                    readString(),
                    ScheduleAttributes.CREATOR.createFromParcel(this)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ScheduleData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleData> = Creator()
    }
}
