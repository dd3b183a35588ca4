/*
 * Holds one decoded response: a nullable list of Results and a nullable status string.
 */
package org.valmedex.service.nci.searchlocation.model.placeAddress

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceAddressModel(
    @field:Json(name = "results") val results: List<Results>?,
    @field:Json(name = "status") val status: String?
)
