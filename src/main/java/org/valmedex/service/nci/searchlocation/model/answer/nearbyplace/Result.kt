/*
 * Describes one entry of NearbyPlacesModel.results, with each @Json key mapped to a mutable
 * property. Geometry, opening hours and photos reuse types from the parent answer package, and
 * alternate ids use AltId.
 */
package org.valmedex.service.nci.searchlocation.model.answer.nearbyplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.searchlocation.model.answer.Geometry
import org.valmedex.service.nci.searchlocation.model.answer.OpeningHours
import org.valmedex.service.nci.searchlocation.model.answer.Photo

/**
 * Every property is nullable and has no default, so code building a Result must pass all twelve
 * values and must expect null from any of them.
 */
@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "geometry")
    var geometry: Geometry?,
    @Json(name = "icon")
    var icon: String?,
    @Json(name = "id")
    var id: String?,
    @Json(name = "name")
    var name: String?,
    @Json(name = "opening_hours")
    var openingHours: OpeningHours?,
    @Json(name = "photos")
    var photos: List<Photo>?,
    @Json(name = "place_id")
    var placeId: String?,
    @Json(name = "scope")
    var scope: String?,
    @Json(name = "alt_ids")
    var altIds: List<AltId>?,
    @Json(name = "reference")
    var reference: String?,
    @Json(name = "types")
    var types: List<String>?,
    @Json(name = "vicinity")
    var vicinity: String?
)
