/*
 * Pairs a type tag string with a payload of any type T. The companion constants list tag values
 * for type.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attributes<T>(
    @Json(name = "type")
    var type: String,
    @Json(name = "attributes")
    var attributes: T
) {
    companion object {
        const val TYPE_HVAC_SCHEDULE = "HvacSchedule"
        const val TYPE_CHARGE_SCHEDULE = "ChargeSchedule"
        const val TYPE_CAR = "Car"
    }
}
