/*
 * Models one autocomplete answer as a nullable list of predictions and a status string; userInput
 * is set in code, and the JSON adapter never reads or writes it.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoCompletePlacesModel(
    @Json(name = "predictions")
    var predictions: List<Prediction?>?,
    @Json(name = "status")
    var status: String?,
) {
    @Transient
    var userInput: String? = null
}
