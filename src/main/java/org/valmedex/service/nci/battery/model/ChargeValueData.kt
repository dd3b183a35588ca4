/*
 * Wrapper whose single value sits under the JSON key "data".
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeValueData(
    @Json(name = "data")
    val car: ChargeValue
)
