/*
 * Holds one autocomplete prediction read from JSON, with every property nullable and mutable, so a
 * missing or null key leaves that property null.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Prediction(
    @Json(name = "description")
    var description: String?,
    @Json(name = "id")
    var id: String?,
    @Json(name = "matched_substrings")
    var matchedSubstrings: List<MatchedSubstring?>?,
    @Json(name = "place_id")
    var placeId: String?,
    @Json(name = "reference")
    var reference: String?,
    @Json(name = "structured_formatting")
    var structuredFormatting: StructuredFormatting?,
    @Json(name = "terms")
    var terms: List<Term?>?,
    @Json(name = "types")
    var types: List<String?>?
)
