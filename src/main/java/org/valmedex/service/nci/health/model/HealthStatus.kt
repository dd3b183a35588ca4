/*
 * Models a vehicle's health status read from JSON, with optional maintenance, warning lamp, update
 * time, tyre pressure and lock status parts. hasTyrePressureIssue reads the current user's vehicle
 * from the application to choose its source. For a C1a vehicle it checks the four per-wheel
 * pressure statuses, and otherwise it checks the lamp's tyre pressure warning.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.remote.model.LockStatus

@JsonClass(generateAdapter = true)
data class HealthStatus(
    @Json(name = "maintenance")
    val maintenance: Maintenance?,
    @Json(name = "malfunctionIndicatorLamps")
    var malfunctionIndicatorLamps: MalfunctionIndicatorLamps?,
    @Json(name = "lastUpdateTime")
    val lastUpdateTime: String?,
    @Json(name = "tyrePressure")
    var pressure: Pressure? = null,
    @Json(name = "lockStatus")
    var lockStatus: LockStatus? = null) {

    /**
     * Codes 1 and 2 count as an issue, while 0 or any other value counts as none.
     */
    private fun hasIssue(value : Int): Boolean {
        return value == 1 || value == 2
    }


    /**
     *  Check if attribute includes any issues
     */
    fun hasTyrePressureIssue(): Boolean {
            val userContext = NCIApplication.getCurrentUserContext()
            if (userContext != null) {
                val vehicle = userContext.currentVehicle
                // For a C1a vehicle only pressure decides the result, so null pressure gives false
                // even when the lamp warns.
                if (vehicle != null && vehicle.isVehicleC1aType) {
                        if ((pressure != null && pressure!!.rlStatus == 1) ||
                                (pressure != null && pressure!!.rlStatus == 2) ||
                                (pressure != null && pressure!!.rrStatus == 1) ||
                                (pressure != null && pressure!!.rrStatus == 2) ||
                                (pressure != null && pressure!!.flStatus == 1) ||
                                (pressure != null && pressure!!.flStatus == 2) ||
                                (pressure != null && pressure!!.frStatus == 1) ||
                                (pressure != null && pressure!!.frStatus == 2)
                              ) {
                            return true
                        } else return false

                }
            }
                // Reached when there is no user context, no current vehicle or a vehicle that is
                // not C1a; for example, tyrePressureWarning 2 gives true.
                return if (malfunctionIndicatorLamps != null) {
                    hasIssue(malfunctionIndicatorLamps!!.tyrePressureWarning)
                } else {
                    false
                }

    }
}
