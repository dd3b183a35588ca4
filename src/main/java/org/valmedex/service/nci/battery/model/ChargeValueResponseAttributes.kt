/*
 * Holds one required status string, read from the JSON key status.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("unused")
data class ChargeValueResponseAttributes(
    @Json(name = "status") val status: String
)
