/*
 * Debug log of the answer, whose line entries may be any JSON value.
 */
package org.valmedex.service.nci.searchlocation.model.answer.candidateplace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DebugLog(
    @Json(name = "line") var line: List<Any?>?
)
