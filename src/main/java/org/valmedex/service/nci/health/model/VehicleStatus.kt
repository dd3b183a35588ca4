/*
 * Holds one vehicle status response as five nullable parts, together with a fixed sample instance
 * and a tyre-pressure check. hasTyrePressureIssue combines the application-wide user context with
 * the parsed health and tyre data, so its answer depends on which vehicle is current when it is
 * called, not only on this object's fields.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.cross.model.UserContext
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.LockStatus
import org.valmedex.service.nci.remote.model.LockStatusAttributes

/**
 * Every property is nullable, so a response missing any section still parses and callers must
 * handle the null parts.
 */
@JsonClass(generateAdapter = true)
data class VehicleStatus(
    @Json(name = "type") val type: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "healthStatus") val healthStatus: HealthStatusAttributes?,
    @Json(name = "tyrePressure") val tyrePressure: PressureAttributes?,
    @Json(name = "lockStatus") val lockStatus: LockStatusAttributes?
) {
    companion object {
        /**
         * Builds a new hard-coded instance on every call; all three sections report "success", and
         * every lock field that is set reads locked, closed or off.
         */
        fun getMockData(): VehicleStatus {
            return VehicleStatus(
                type = "Car",
                id = "GPC00000NP6360077",
                healthStatus = HealthStatusAttributes(
                    "success",
                    MaintenanceAttributes(
                        Maintenance(10, 10)
                    ),
                    MalfunctionIndicatorLampsAttributes(
                        MalfunctionIndicatorLamps(
                            0, 0, 0, null, null, null, null, 0, null, null,
                            null, 1, null, null, 1, 1, null, null, 0, null,
                            null, null, 0, 1, 0, 0, 1, null, null, null,
                            1, null, null, 0, 0
                        )
                    ),
                    "2023-06-07T10:59:34Z"
                ),
                tyrePressure = PressureAttributes(
                    "success",
                    Pressure(2500, 2500, 2500, 2500, 0, 0, 0, 0)
                ),
                lockStatus = LockStatusAttributes(
                    "success",
                    LockStatus(
                        "2023-06-07T10:59:38Z",
                        "locked",
                        null, null, null, null, null, null, null, null,
                        "locked",
                        "locked",
                        "locked",
                        "locked",
                        "closed",
                        "locked",
                        "closed",
                        "closed",
                        "closed",
                        "closed",
                        "off"
                    )
                )
            )
        }
    }

    /**
     * C1A vehicles always qualify; other vehicles only when the MIL reports a tyre pressure warning.
     * A qualifying vehicle has an issue when any wheel status signals one.
     */
    fun hasTyrePressureIssue(): Boolean {
        // Reads a shared singleton; when there is no context or no current vehicle, the code falls
        // back to the lamp check below.
        val context: UserContext? = NCIApplication.getInstance().userContext
        val currentVehicle: Vehicle? = context?.currentVehicle

        val isMILSupported = if (currentVehicle != null && currentVehicle.isVehicleC1aType()) {
            true
        } else {
            // Comparing with true turns any null link in this chain into false.
            healthStatus?.malfunctionIndicatorLamps?.attributes?.tyrePressureWarning?.hasIssue() == true
        }

        val attributes = tyrePressure?.attributes
        // A missing pressure section yields false even for a qualifying vehicle, and the wheel
        // checks are skipped when isMILSupported is false.
        return isMILSupported && attributes != null && (
                attributes.rlStatus.hasIssue() ||
                attributes.rrStatus.hasIssue() ||
                attributes.flStatus.hasIssue() ||
                attributes.frStatus.hasIssue()
            )
    }
    /**
     * Only the codes 1 and 2 count; for example, a wheel status of 2 returns true, while 0 or 3
     * returns false.
     */
    private fun Int.hasIssue(): Boolean = this == 1 || this == 2

}
