/*
 * Top-level JSON answer of a place search: the candidate list, an optional debug log and a status
 * string.
 */
package org.valmedex.service.nci.searchlocation.model.answer.candidateplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CandidatePlacesModel(
    @Json(name = "candidates") var candidates: List<Candidate?>?,
    @Json(name = "debug_log") var debugLog: DebugLog?,
    @Json(name = "status") var status: String?
) {
	@Transient
	var userInput: String? = null
}
