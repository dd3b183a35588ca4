/*
 * Holds one candidate place from a place-search JSON answer. Each @Json name maps a snake_case key
 * to a camelCase property. Every property is nullable, so an absent or null key yields null rather
 * than a parse error.
 */
package org.valmedex.service.nci.searchlocation.model.answer.candidateplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.searchlocation.model.answer.Geometry
import org.valmedex.service.nci.searchlocation.model.answer.OpeningHours
import org.valmedex.service.nci.searchlocation.model.answer.Photo

/**
 * The Moshi adapter is generated at compile time, so no reflection is needed; photos may hold null
 * entries as well as being null.
 */
@JsonClass(generateAdapter = true)
data class Candidate(
    @Json(name = "formatted_address") var formattedAddress: String?,
    @Json(name = "geometry") var geometry: Geometry?,
    @Json(name = "name") var name: String?,
    @Json(name = "opening_hours") var openingHours: OpeningHours?,
    @Json(name = "photos") var photos: List<Photo?>?,
    @Json(name = "rating") var rating: Double?,
    @Json(name = "place_id") var placeId: String?
)
