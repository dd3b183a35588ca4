/*
 * Holds a prediction's main and secondary display text and the match ranges in the main text, all
 * nullable.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StructuredFormatting(
    @Json(name = "main_text")
    var mainText: String?,
    @Json(name = "main_text_matched_substrings")
    var mainTextMatchedSubstrings: List<MainTextMatchedSubstring?>?,
    @Json(name = "secondary_text")
    var secondaryText: String?
)
