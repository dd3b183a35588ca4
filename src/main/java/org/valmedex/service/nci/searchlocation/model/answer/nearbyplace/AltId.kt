/*
 * Holds one alternate identifier pair, with JSON keys place_id and scope mapped to nullable
 * properties.
 */
package org.valmedex.service.nci.searchlocation.model.answer.nearbyplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AltId(
    @Json(name = "place_id")
    var placeId: String?,
    @Json(name = "scope")
    var scope: String?
)
