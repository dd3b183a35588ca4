/*
 * Maintenance due figures for distance and time, each nullable and read from JSON keys of the same
 * name.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Maintenance(
    @field:Json(name = "distanceToMaintenance") val distanceToMaintenance: Int?,
    @field:Json(name = "timeToMaintenance") val timeToMaintenance: Int?
)
