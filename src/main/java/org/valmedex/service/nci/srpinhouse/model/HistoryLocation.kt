/*
 * Holds a latitude and longitude pair that Moshi maps from JSON. It travels in a parcel as two
 * doubles, with latitude first.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryLocation(
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryLocation> {
        override fun createFromParcel(parcel: Parcel): HistoryLocation {
            // Kotlin evaluates arguments left to right, so the first double read becomes latitude,
            // matching the write order.
            return HistoryLocation(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<HistoryLocation?> {
            return arrayOfNulls(size)
        }
    }
}
