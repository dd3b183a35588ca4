package org.valmedex.service.nci.climate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The vehicle's default climate settings as the server names them: global target temperature,
 * each seat heater's control level, steering wheel heater and defrost modes. Read and written by
 * HvacSettingsDefaultJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class HvacSettingsDefault(
    @Json(name = "globalTargetTemperature") var globalTargetTemperature: Double? = null,
    @Json(name = "frontLeftSeatControl") var frontLeftSeatControl: Int? = null,
    @Json(name = "frontRightSeatControl") var frontRightSeatControl: Int? = null,
    @Json(name = "rearLeftSeatControl") var rearLeftSeatControl: Int? = null,
    @Json(name = "rearRightSeatControl") var rearRightSeatControl: Int? = null,
    @Json(name = "rearCenterSeatControl") var rearCenterSeatControl: Int? = null,
    @Json(name = "thirdLeftSeatControl") var thirdLeftSeatControl: Int? = null,
    @Json(name = "thirdRightSeatControl") var thirdRightSeatControl: Int? = null,
    @Json(name = "steeringHeaterControl") var steeringHeaterControl: Int? = null,
    @Json(name = "frontDefrostMode") var frontDefrostMode: Int? = null,
    @Json(name = "rearDefrostMode") var rearDefrostMode: Int? = null,
    @Json(name = "isClimateControlChecked") var isClimateControlChecked: Boolean? = null
)
