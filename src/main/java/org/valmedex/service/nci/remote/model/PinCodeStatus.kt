/*
 * Holds a VIN and a boolean status, both required when read from JSON.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCodeStatus(
        @Json(name = "vin") var vin: String,
        @Json(name = "status") var status: Boolean
)
