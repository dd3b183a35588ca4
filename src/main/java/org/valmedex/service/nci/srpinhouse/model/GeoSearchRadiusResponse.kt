/*
 * Wraps a single GeoSearchLocations value under the JSON key "data". It carries that value across
 * Android parcels by handing everything to the value's own parcel format and adds no bytes of its
 * own.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoSearchRadiusResponse(
    @Json(name = "data")
    val data: GeoSearchLocations
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeoSearchRadiusResponse> {
        override fun createFromParcel(parcel: Parcel): GeoSearchRadiusResponse {
            // Reads back through GeoSearchLocations.CREATOR, so the bytes must be exactly what
            // data.writeToParcel wrote, with no leading marker to skip.
            return GeoSearchRadiusResponse(
                GeoSearchLocations.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<GeoSearchRadiusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
