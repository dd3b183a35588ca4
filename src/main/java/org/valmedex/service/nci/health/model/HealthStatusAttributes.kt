/*
 * Holds health status fields read from JSON; every property is nullable, so an absent or null key
 * becomes null rather than failing.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HealthStatusAttributes(
    @Json(name = "status")
    val status: String?,
    @Json(name = "maintenance")
    val maintenance: MaintenanceAttributes?,
    @Json(name = "malfunctionIndicatorLamps")
    val malfunctionIndicatorLamps: MalfunctionIndicatorLampsAttributes?,
    @Json(name = "lastUpdateTime")
    val lastUpdateTime: String?
)
