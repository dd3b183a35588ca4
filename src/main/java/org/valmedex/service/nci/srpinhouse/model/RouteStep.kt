/*
 * Holds one route step read from JSON, covering distance, duration, start and end points,
 * polyline, instruction text, travel mode and battery state, and can be written to a Parcel.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only maneuver is nullable with a default; the JSON adapter rejects input that lacks any other
 * field.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RouteStep(

    @Json(name = "distance")
    val distance: RouteDistance,

    @Json(name = "duration")
    val duration: RouteDuration,

    @Json(name = "end_location")
    val endLocation: Coordinates,

    @Json(name = "html_instructions")
    val htmlInstructions: String,

    @Json(name = "maneuver")
    val maneuver: String? = null,

    @Json(name = "polyline")
    val polyline: Polyline,

    @Json(name = "remainingSoc0")
    val remainingSoc0: Boolean,

    @Json(name = "remainingBatteryPercentage")
    val remainingBatteryPercentage: Int,

    @Json(name = "start_location")
    val startLocation: Coordinates,

    @Json(name = "travel_mode")
    val travelMode: String

) : Parcelable
