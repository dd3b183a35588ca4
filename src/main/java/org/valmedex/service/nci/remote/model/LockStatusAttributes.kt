/*
 * Pairs a nullable status string with nullable LockStatus attributes, both mapped to same-named
 * JSON keys.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockStatusAttributes(
    @field:Json(name = "status")
    val status: String?,
    @field:Json(name = "attributes")
    var attributes: LockStatus?
)
