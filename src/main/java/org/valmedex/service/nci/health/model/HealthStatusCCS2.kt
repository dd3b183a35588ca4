package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Car health status entity for CCS 2 API
 */
@JsonClass(generateAdapter = true)
internal data class HealthStatusCCS2(

    @Json(name = "status") val status: String?,
    @Json(name = "maintenance") val maintenance: MaintenanceAttributes?,
    @Json(name = "malfunctionIndicatorLamps") val malfunctionIndicatorLamps: MalfunctionIndicatorLampsAttributes?,
    @Json(name = "lastUpdateTime") val lastUpdateTime: String?
)
