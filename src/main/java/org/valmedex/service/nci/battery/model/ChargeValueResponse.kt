/*
 * Models a record with required type and id strings and optional attributes, each mapped to a JSON
 * key of the same name.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("unused")
data class ChargeValueResponse(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String,
    @Json(name = "attributes") val attributes: ChargeValueResponseAttributes?
)
