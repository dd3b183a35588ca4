package org.valmedex.service.nci.climate.model

import app.climate.ClimateUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The climate settings a user keeps as default: target temperature, the level of each seat
 * heater, steering wheel heater and defrosters (1 on, 0 off) and whether climate control is on.
 * SeatHeaterDefaultJsonAdapter reads and writes it.
 */
@JsonClass(generateAdapter = true)
data class SeatHeaterDefault(
    @Json(name = "targetTemperature") var targetTemperature: Double? = null,
    @Json(name = "frontLeftSeat") var frontLeftSeat: Int? = null,
    @Json(name = "frontRightSeat") var frontRightSeat: Int? = null,
    @Json(name = "rearLeftSeat") var rearLeftSeat: Int? = null,
    @Json(name = "rearRightSeat") var rearRightSeat: Int? = null,
    @Json(name = "rearCenterSeat") var rearCenterSeat: Int? = null,
    @Json(name = "thirdLeftSeat") var thirdLeftSeat: Int? = null,
    @Json(name = "thirdRightSeat") var thirdRightSeat: Int? = null,
    @Json(name = "steeringHeater") var steeringHeater: Int? = null,
    @Json(name = "frontDefrost") var frontDefrost: Int? = null,
    @Json(name = "rearDefrost") var rearDefrost: Int? = null,
    @Json(name = "isClimateControlChecked") var isClimateControlChecked: Boolean? = null
) {
    fun setSteeringHeater(isChecked: Boolean) {
        steeringHeater = if (isChecked) 1 else 0
    }

    /** The defroster and the defogger are one control: front and rear follow it together. */
    fun setDefrost(isChecked: Boolean) {
        val value = if (isChecked) 1 else 0
        frontDefrost = value
        rearDefrost = value
    }

    fun setDefaultTargetTemperature() {
        targetTemperature = ClimateUtils.getDefaultTemperature()
    }
}
