/*
 * Holds four optional feels-like temperatures for parts of a day, read from JSON by Moshi and
 * passed between Android components as a Parcelable. writeToParcel writes each field as a presence
 * int, followed by the double only when the field is non-null. CREATOR reads them back in the same
 * day, night, eve, morn order, so the two methods must stay in step.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DayFeelsLike(@Json(name = "day") val day: Double? = null,
                        @Json(name = "night") val night: Double? = null,
                        @Json(name = "eve") val eve: Double? = null,
                        @Json(name = "morn") val morn: Double? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DayFeelsLike> {
            // Each field is read as a flag int, where 0 gives null and any other value means a
            // double follows. Reordering reads without matching writeToParcel would shift every
            // later value.
            override fun createFromParcel(parcel: Parcel) = DayFeelsLike(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<DayFeelsLike>(size)

        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, day = 12.5 writes 1 then 12.5, while a null day writes only 0, so null
        // survives the round trip.
        if (day == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(day)
        }
        if (night == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(night)
        }
        if (eve == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(eve)
        }
        if (morn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(morn)
        }
    }

}
