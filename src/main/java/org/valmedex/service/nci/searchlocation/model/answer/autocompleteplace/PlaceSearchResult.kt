/*
 * Wraps a nullable list of candidate places, each possibly null, under the JSON key candidates.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.searchlocation.model.answer.candidateplace.Candidate

@JsonClass(generateAdapter = true)
data class PlaceSearchResult(
    @Json(name = "candidates")
    var candidates: List<Candidate?>?
)
