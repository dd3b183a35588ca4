/*
 * A latitude and longitude pair that maps to the JSON keys of the same names and can be written to
 * and read back from an Android Parcel. writeToParcel writes the two doubles in order, and Creator
 * reads them back in that same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the location of a favorite place.
 */
@JsonClass(generateAdapter = true)
data class FavoriteLocation(
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, or latitude and longitude
     * come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeDouble(latitude)
       parcel.writeDouble(longitude)
    }

    class Creator : Parcelable.Creator<FavoriteLocation> {
        override fun createFromParcel(parcel: Parcel): FavoriteLocation {
            return FavoriteLocation(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<FavoriteLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteLocation> = Creator()
    }
}
