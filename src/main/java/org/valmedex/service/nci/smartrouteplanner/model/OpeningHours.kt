/*
 * Holds a single optional open_now flag, mapped from JSON and made Parcelable. A present value
 * takes two ints in the parcel, the marker 1 followed by 1 or 0, while a null takes a single 0.
 * createFromParcel reads the flag only after a nonzero marker.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningHours(
    @Json(name = "open_now")
    val openNow: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpeningHours> = Creator()
    }

    class Creator : Parcelable.Creator<OpeningHours> {
        override fun createFromParcel(parcel: Parcel) =
            OpeningHours(
                openNow = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            )

        override fun newArray(size: Int): Array<OpeningHours?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // A null value is written as a single 0; otherwise a 1 marker precedes the value.
        parcel.writeInt(
            if (openNow == null) {
                0
            } else {
                // This marker is written while the argument is being evaluated, so it lands in the
                // parcel before the outer writeInt stores the flag.
                parcel.writeInt(1)
                if (openNow) 1 else 0
            }
        )
    }
}
