/*
 * Holds a required latitude and longitude pair read from the JSON keys lat and lng, Parcelable for
 * passing in a Bundle.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Coordinates(
    @Json(name = "lat") val lat: Double,
    @Json(name = "lng") val lng: Double
) : Parcelable {
    /**
     * Builds a Maps LatLng from the pair, which clamps latitude to the range −90 to 90.
     */
    fun toLatLong() : LatLng {
        return LatLng(
            lat,
            lng
        )
    }
}
