/*
 * Describes a directions response: the routes found, a status, and optional travel modes, error
 * message, departure and arrival times and geocoded waypoints. Moshi reads it from JSON, and
 * Android passes it as a Parcelable. Only geocodedWaypoints has a default, null.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class RouteSearchDirectionsResponse constructor(
    @Json(name = "routes")
    val routes: List<Routes>,
    @Json(name = "status")
    val status: DirectionsStatus,
    @Json(name = "available_travel_modes")
    val availableTravelModes: Array<TravelMode>?,
    @Json(name = "error_message")
    val errorMessage: String?,
    @Json(name = "departureTime")
    val departureTime: String?,
    @Json(name = "arrivalTime")
    val arrivalTime: String?,
    @Json(name = "geocoded_waypoints")
    val geocodedWaypoints: List<GeocodedWaypoint>? = null
) : Parcelable
