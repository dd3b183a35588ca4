package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer to a set-limit request: the id of the action to follow and the target it set.
 */
@JsonClass(generateAdapter = true)
data class SetLimitResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "target") val target: String?
)
