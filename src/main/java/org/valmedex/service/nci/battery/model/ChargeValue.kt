/*
 * Pairs a required type string with attributes that may be null.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeValue(
    @Json(name = "type")
    val type: String,
    @Json(name = "attributes")
    val attributes: ChargeValueAttributes?
)
