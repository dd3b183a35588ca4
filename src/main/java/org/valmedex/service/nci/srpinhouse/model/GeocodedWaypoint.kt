/*
 * Holds one geocoding result entry that a generated Moshi adapter parses from JSON. It writes its
 * four fields to an Android parcel in a fixed order, and createFromParcel reads them back in that
 * same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeocodedWaypoint(
    @Json(name = "geocoder_status")
    val geocoderStatus: String,
    @Json(name = "partial_match")
    val partialMatch: Boolean?,
    @Json(name = "place_id")
    val placeId: String,
    @Json(name = "types")
    val types: List<String>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(geocoderStatus)
        // The nullable Boolean is written as a presence flag followed by the value: null gives 0,
        // true gives 1 then 1, and false gives 1 then 0.
        if (partialMatch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (partialMatch) 1 else 0)
        }

        parcel.writeString(placeId)
        parcel.writeStringList(types)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeocodedWaypoint> {
        override fun createFromParcel(parcel: Parcel): GeocodedWaypoint {
            // Arguments are evaluated left to right, so the reads follow the write order; the
            // second readInt runs only when the presence flag is non-zero.
            return GeocodedWaypoint(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<GeocodedWaypoint?> {
            return arrayOfNulls(size)
        }
    }
}
