/*
 * Wraps an optional ChargeValueResponse, exposed as car but read from the JSON key data.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("unused")
data class ChargeValueResponseData(
    @Json(name = "data") val car: ChargeValueResponse?
)
