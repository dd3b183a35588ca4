/*
 * Wraps a nullable Maintenance under one "attributes" JSON key for Moshi.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceAttributes(
    @Json(name = "attributes") var attributes: Maintenance?,
)
