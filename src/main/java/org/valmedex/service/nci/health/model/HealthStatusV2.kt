/*
 * Holds the V2 health response, which is a health status block plus a tyre pressure block, and
 * decides whether a tyre pressure issue should be reported.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.valmedex.service.nci.garritix.NCIApplication

@JsonClass(generateAdapter = true)
data class HealthStatusV2(
    @Json(name = "healthStatus")
    val healthStatus: HealthStatusAttributes?,
    @Json(name = "tyrePressure")
    val tyrePressure: PressureAttributes?
) {

    private fun hasIssue(value: Int) = value == 1 || value == 2

    /**
     * C1a vehicles check the four wheel statuses, where 1 or 2 counts, so rrStatus 2 gives true;
     * other vehicles, or a missing user context, use the lamp warning instead, where null becomes
     * 0 and gives false.
     */
    fun hasTyrePressureIssue() =
            if (
                NCIApplication.getCurrentUserContext()?.currentVehicle?.isVehicleC1aType() == true
            ) {
                tyrePressure?.attributes?.rlStatus == 1 || tyrePressure?.attributes?.rlStatus == 2 ||
                tyrePressure?.attributes?.rrStatus == 1 || tyrePressure?.attributes?.rrStatus == 2 ||
                tyrePressure?.attributes?.flStatus == 1 || tyrePressure?.attributes?.flStatus == 2 ||
                tyrePressure?.attributes?.frStatus == 1 || tyrePressure?.attributes?.frStatus == 2
            } else {
                hasIssue(healthStatus
                        ?.malfunctionIndicatorLamps
                        ?.attributes
                        ?.tyrePressureWarning
                        ?: 0)
            }
}
