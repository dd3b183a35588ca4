/*
 * Holds one status code per dashboard warning lamp, filled from JSON by a Moshi-generated adapter,
 * and any field missing from the JSON takes its constructor default. The two hasHealthIssuesOnCCS
 * methods turn selected lamps into 0-or-1 scores through checkWarning and the private has...
 * helpers, store the sum in issuesCount and report whether it is above zero. Both methods read the
 * NCIApplication singleton, for the J55 check on ABS and for whether the current vehicle is an EV,
 * so their result depends on that shared state at call time.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.garritix.NCIApplication

@JsonClass(generateAdapter = true)
data class MalfunctionIndicatorLamps constructor(
    @Json(name = "absWarning")
    val absWarning: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "airbagWarning")
    val airbagWarning: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "brakeFluidWarning")
    val brakeFluidWarning: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "brakeSystemWarning")
    val brakeSystemWarning: Int? = 0xfffffffe.toInt(),

    @Json(name = "catalyticConverterWarning")
    val catalyticConverterWarning: Int? = -2,

    @Json(name = "electroTechnicSystemBatteryLevelWarning")
    val electroTechnicSystemBatteryLevelWarning: Int? = -2,

    @Json(name = "electroTechnicSystemTemperatureWarning")
    val electroTechnicSystemTemperatureWarning: Int? = -2,

    @Json(name = "emergencyBrakingWarning")
    val emergencyBrakingWarning: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "engineWarning")
    val engineWarning: Int? = -2,

    @Json(name = "escWarning")
    val escWarning: Int? = -2,

    // == -1, data is  absent
    // == 0, data is off
    // == 1, data is on
    @Json(name = "evBatteryChargeWarning")
    val evBatteryChargeWarning: Int? = STATUS_TYPE_UNKNOWN,

    @Json(name = "evBatteryLevelWarning")
    val evBatteryLevelWarning: Int? = -2,

    @Json(name = "fogLightWarning")
    val fogLightWarning: Int? = STATUS_TYPE_UNKNOWN,

    @Json(name = "generalLightWarning")
    val generalLightWarning: Int? = -2,

    @Json(name = "globalServWarning")
    val globalServWarning: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "globalStopWarning")
    val globalStopWarning: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "highBeamWarning")
    val highBeamWarning: Int? = 0xfffffffe.toInt(),

    @Json(name = "keyBatteryWarning")
    val keyBatteryWarning: Int? = STATUS_TYPE_UNKNOWN,

    @Json(name = "lampRequest")
    val lampRequest: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "lowBeamWarning")
    val lowBeamWarning: Int? = -2,

    @Json(name = "maintenanceWarning")
    val maintenanceWarning: Int? = -2,

    @Json(name = "oilLevelWarning")
    val oilLevelWarning: Int? = -2,

    @Json(name = "oilPressureWarning")
    val oilPressureWarning: Int = -2,

    // Oil pressure switch status (if OFF=0 or FAULT=2, then alert is ON)
    @Json(name = "oilPressureSwitch")
    val oilPressureSwitch: Int = -2,

    @Json(name = "parkingLightWarning")
    val parkingLightWarning: Int? = -2,

    @Json(name = "powerSteeringWarning")
    val powerSteeringWarning: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "powerLimitationAlert")
    val powerLimitationAlert: Int = STATUS_TYPE_UNKNOWN,

    @Json(name = "reversingLightWarning")
    val reversingLightWarning: Int? = 0xfffffffe.toInt(),

    @Json(name = "sideDirectionLightWarning")
    val sideDirectionLightWarning: Int? = -2,

    @Json(name = "temperatureWarning")
    val temperatureWarning: Int? = -2,

    @Json(name = "tyrePressureWarning")
    var tyrePressureWarning: Int = -2,

    @Json(name = "washerFluidWarning")
    val washerFluidWarning: Int? = STATUS_TYPE_UNKNOWN,

    @Json(name = "waterTemperatureWarning")
    val waterTemperatureWarning: Int? = -2,

    @Json(name = "batteryLowWarning")
    val batteryLowWarning: Int? = 0xfffffffe.toInt(),

    @Json(name = "batteryHighWarning")
    val batteryHighWarning: Int? = STATUS_TYPE_UNKNOWN

) {

    // Starts at -1 and is overwritten, not added to, by each hasHealthIssuesOnCCS call. It sits
    // outside the primary constructor, so data-class equals, hashCode and copy ignore it.
    var issuesCount: Int = -1

    companion object {
        const val STATUS_TYPE_OFF = 0
        const val STATUS_TYPE_ON = 1
        const val STATUS_TYPE_FLASH = 2
        const val STATUS_TYPE_UNKNOWN = -2 //when value is unknown and unsupported - it counts as no issue
        /**
         * ABSENT counts as an issue only in hasTyreWarning; every other check here treats it as no
         * warning.
         */
        const val STATUS_TYPE_ABSENT = -1
    }


    // Counts a flashing lamp as on and any other unexpected value as off
    private fun checkWarning(warningStatus: Int): Int {
        // Example: 2 gives 1, while -1 or -2 give 0, so each lamp adds at most 1 to issuesCount.
        return when (warningStatus) {
            0 -> STATUS_TYPE_OFF
            1 -> STATUS_TYPE_ON
            2 -> STATUS_TYPE_ON
            else -> STATUS_TYPE_OFF
        }
    }

    private fun hasABSWarning(): Int {
        // On a J55 vehicle the ABS lamp adds nothing, whatever absWarning holds.
        return if (NCIApplication.getInstance().isJ55Vehicle())
           0
        else
            checkWarning(absWarning)
    }

    private fun hasOilWarning(): Int {
        // Example: with oilPressureWarning at its default -2 and oilPressureSwitch 0, the result
        // is still 1, because a switch reading of 0 or 2 raises the alert alone; the switch
        // default -2 raises nothing.
        return if (hasWarning(oilPressureWarning) || hasOilPressureSwitchWarning(oilPressureSwitch)) 1 else 0
    }

    private fun hasOilPressureSwitchWarning(oilPressureSwitch: Int): Boolean {
        return oilPressureSwitch == 0 || oilPressureSwitch == 2
    }

    private fun hasBatteryLowWarning() =
        if (batteryLowWarning != null && hasWarning(batteryLowWarning)) 1 else 0

    // && binds tighter than ||, so each null check guards only its own field, and a null field
    // adds nothing.
    private fun hasBatteryWarning() =
        if (batteryLowWarning != null && hasWarning(batteryLowWarning) || batteryHighWarning != null && hasWarning(batteryHighWarning)) 1 else 0

    private fun hasElectricShiftControl(): Int {
        // Scores parkingLightWarning; null counts as 0.
        return if (parkingLightWarning != null && hasWarning(parkingLightWarning)) 1 else 0
    }

    // Both brake lamps fold into one point, so having both on still adds only 1.
    private fun hasBrakeWarning() =
        if (hasWarning(brakeFluidWarning) || hasWarning(emergencyBrakingWarning)) 1 else 0

    // Unlike hasWarning, ABSENT (-1) also counts as a tyre warning.
    fun hasTyreWarning(value: Int): Boolean = value == 1 || value == 2 || value == STATUS_TYPE_ABSENT

    fun hasWarning(value: Int): Boolean {
        return value == 1 || value == 2
    }

    fun hasIssues(value: Int): Boolean {
        // Only exactly 1 counts; a flashing 2 does not.
        return value == 1
    }

    fun hasOilPressureSwitchIssue(value: Int): Boolean {
        // Same rule as the private switch check: 0 or 2 means an issue.
        return value == 0 || value == 2
    }

    private fun hasPowerSteeringWarning(): Int {
        return if (hasWarning(powerSteeringWarning)) 1 else 0
    }

    private fun hasPowerLimitationIndicator(): Int {
        return if (hasWarning(powerLimitationAlert)) 1 else 0
    }

    fun hasHealthIssuesOnCCS1(hasTyrePressureIssue: Boolean): Boolean {

        // The tyre flag comes from the caller. Example: airbag 2 and brakeFluid 1 with other
        // fields at defaults and no tyre issue give 1 + 1 = 2.
        issuesCount = hasABSWarning() + checkWarning(airbagWarning) + hasBrakeWarning() + (if (hasTyrePressureIssue) 1 else 0)

        val currentVehicle = NCIApplication.getInstance().getCurrentVehicle()
        // When no current vehicle is known, lampRequest and oil are skipped, just as for an EV.
        if (currentVehicle != null && !currentVehicle.isEvVehicle()) {
            issuesCount += checkWarning(lampRequest) + hasOilWarning()
        }
        return issuesCount > 0
    }

    // Scores the CCS1 set plus power steering, battery, parkingLightWarning and power limitation,
    // reading the tyre issue from vehicleStatus instead of a flag.
    fun hasHealthIssuesOnCCS2(vehicleStatus: VehicleStatus?): Boolean {

        // A null vehicleStatus, or a null tyre answer, adds 0 instead of failing.
        issuesCount = hasBrakeWarning() + hasABSWarning() + hasPowerSteeringWarning() + checkWarning(airbagWarning) + hasBatteryWarning() + hasElectricShiftControl() + hasPowerLimitationIndicator() +  (vehicleStatus?.hasTyrePressureIssue()?.let { if (it) 1 else 0 }?: 0)
        val currentVehicle = NCIApplication.getInstance().getCurrentVehicle()
        if (currentVehicle != null && !currentVehicle.isEvVehicle()) {
            issuesCount += checkWarning(lampRequest) + hasOilWarning()
        }
        // True as soon as any single lamp or the tyre check scored a point.
        return issuesCount > 0
    }
}
