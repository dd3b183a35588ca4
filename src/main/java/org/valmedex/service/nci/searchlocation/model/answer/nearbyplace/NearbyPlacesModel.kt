/*
 * Holds the results list and status string read from one JSON answer.
 */
package org.valmedex.service.nci.searchlocation.model.answer.nearbyplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbyPlacesModel(
    @Json(name = "results")
    var results: List<Result> = listOf(),
    @Json(name = "status")
    var status: String? = null
) {
    /**
     * It is outside the constructor, so the JSON adapter neither fills it nor writes it.
     */
    @Transient
    var userInput: String? = null
}
