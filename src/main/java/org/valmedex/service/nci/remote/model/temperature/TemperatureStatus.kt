package org.valmedex.service.nci.remote.model.temperature

import app.climate.ClimateUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.nci.garritix.model.Vehicle

/**
 * The vehicle's climate state: temperatures, the HVAC status and the seat, steering and defrost
 * heater levels. TemperatureStatusJsonAdapter reads and writes it.
 */
@JsonClass(generateAdapter = true)
data class TemperatureStatus(
    var internalTemperature: Float? = null,
    var externalTemperature: Float? = null,
    var nextHvacStartDate: String? = null,
    var nextTargetTemperature: Float? = null,
    var hvacStatus: String = HVAC_STATUS_OFF,
    var lastUpdateTime: String? = null,
    @Json(name = "frontLeftSeatControl") var frontLeftSeat: Int? = null,
    @Json(name = "frontRightSeatControl") var frontRightSeat: Int? = null,
    @Json(name = "rearLeftSeatControl") var rearLeftSeat: Int? = null,
    @Json(name = "rearRightSeatControl") var rearRightSeat: Int? = null,
    @Json(name = "rearCenterSeatControl") var rearCenterSeat: Int? = null,
    @Json(name = "thirdLeftSeatControl") var thirdLeftSeat: Int? = null,
    @Json(name = "thirdRightSeatControl") var thirdRightSeat: Int? = null,
    @Json(name = "steeringHeaterControl") var steeringHeater: Int? = null,
    @Json(name = "frontDefrostMode") var frontDefrost: Int? = null,
    @Json(name = "rearDefrostMode") var rearDefrost: Int? = null,
    @Json(name = "hvacDisplayClimateMode") var hvacDisplayMode: Int? = null,
    var action: String? = null,
    var targetTemperature: Double? = null,
    var startDateTime: String? = null,
    var isClimateControlChecked: Boolean? = null
) {
    val isHvacStatusOn: Boolean
        get() = HVAC_STATUS_ON.equals(hvacStatus, ignoreCase = true)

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

    /** The HVAC start request: this status's fields, under their JSON names, as the attributes. */
    fun createRequestBody(): RequestBody {
        val attributes = JSONObject(Moshi.Builder().build().adapter(TemperatureStatus::class.java).toJson(this))
        val data = JSONObject().put("type", Temperature.HVAC_START_ACTION_TYPE).put("attributes", attributes)
        return JSONObject().put("data", data).toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    /** Whether a start request turns anything on: the climate control, a seat or steering heater, or the defroster. */
    fun checkIfAnySettingsOrAllSettingsAreOn(vehicle: Vehicle): Boolean =
        isClimateControlChecked == true || listOf(
            frontLeftSeat, frontRightSeat, rearLeftSeat, rearRightSeat, rearCenterSeat, thirdLeftSeat,
            thirdRightSeat, steeringHeater, frontDefrost, rearDefrost
        ).any { (it ?: 0) > 0 }

    companion object {
        const val HVAC_STATUS_ON = "on"
        const val HVAC_STATUS_OFF = "off"
    }
}
