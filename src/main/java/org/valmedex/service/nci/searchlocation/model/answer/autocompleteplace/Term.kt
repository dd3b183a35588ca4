/*
 * Holds one term of a prediction: its text value and an integer offset, both nullable.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Term(
    @Json(name = "offset")
    var offset: Int?,
    @Json(name = "value")
    var value: String?
)
