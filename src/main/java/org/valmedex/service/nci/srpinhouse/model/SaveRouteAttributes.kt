/*
 * Holds the saved-route request body: required HVAC settings, origin and destination list, plus
 * four optional routing fields that default to null, passable between Android components and
 * mapped to JSON by name.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only the last three avoid fields are var, so they can be changed after construction while the
 * rest stay fixed.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SaveRouteAttributes(
        @Json(name = "hvacSettings") val hvacSettings: SaveRouteHvacSettings,
        @Json(name = "origin") val origin: SaveRouteOrigin,
        @Json(name = "destinations") val destinations: List<SaveRouteDestination>,
        @Json(name = "routeType") val routeType: String? = null,
        @Json(name = "avoidHighway") var avoidHighway: Int? = null,
        @Json(name = "avoidTolls") var avoidTolls: Int? = null,
        @Json(name = "avoidFerries") var avoidFerries: Int? = null) : Parcelable
