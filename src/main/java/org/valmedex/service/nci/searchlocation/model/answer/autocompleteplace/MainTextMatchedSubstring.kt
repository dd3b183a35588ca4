/*
 * Holds one matched range of a prediction's main text as a nullable length and offset.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainTextMatchedSubstring(
    @Json(name = "length")
    var length: Int?,
    @Json(name = "offset")
    var offset: Int?
)
