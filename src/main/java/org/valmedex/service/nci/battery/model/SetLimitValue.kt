package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "data" object of a set-limit request: its type and the attributes that carry the target.
 */
@JsonClass(generateAdapter = true)
data class SetLimitValue(
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: SetLimitAttributes
)
