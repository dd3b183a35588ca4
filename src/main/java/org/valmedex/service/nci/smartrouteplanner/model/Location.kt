/*
 * Holds a coordinate pair in which latitude and longitude are both optional, mapped to the JSON
 * keys lat and lng and flattened into an Android Parcel. Each coordinate is stored as an int
 * presence marker, followed by the double only when the value is present. createFromParcel reads
 * lat before lng, the same order writeToParcel uses.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    @Json(name = "lat")
    val lat: Double?,
    @Json(name = "lng")
    val lng: Double?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }

    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel) =
            Location(
                lat = if (parcel.readInt() == 0) null else parcel.readDouble(),
                lng = if (parcel.readInt() == 0) null else parcel.readDouble(),
            )

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // A null coordinate writes only the 0 marker, so no double follows it; for lat = 51.5 the
        // parcel gets 1 and then 51.5.
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
    }
}
