package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Represents a single route consisting of one or more [legs][DirectionsLegAttributes].
 * */
@Parcelize
@JsonClass(generateAdapter = true)
data class Routes(
    /** Bounding box of the route. */
    @Json(name = "bounds")
    val bounds: Bounds,
    /** Contains the copyrights text to be displayed for this route. */
    @Json(name = "copyrights")
    val copyrights: String,
    /** Legs of this route. */
    @Json(name = "legs")
    val legs: List<DirectionsLegAttributes>,
    /** Encoded polyline representation of the route. */
    @Json(name = "overview_polyline")
    val overviewPolyline: PolyLines,
    /** contains a short textual description for the route. */
    @Json(name = "summary")
    val summary: String,
    /** Contains an array of warnings to be displayed when showing these directions. */
    @Json(name = "warnings")
    val warnings: List<String>,
    /** Contains an array indicating the order of any waypoints in the calculated route. */
    @Json(name = "waypoint_order")
    val waypointOrder: List<Int>,
    /** Optional fare for this route. */
    @Json(name = "fare")
    val fare: Fare?
) : Parcelable
