/*
 * Pairs a nullable status string with nullable Pressure readings as one JSON object.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PressureAttributes(
    @Json(name = "status") val status: String?,
    @Json(name = "attributes") var attributes: Pressure?
)
