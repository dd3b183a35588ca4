/*
 * Pairs one vehicle's reminder values with a type and an id, and its adapter requires all three
 * JSON keys.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarAttributes(
        @field:Json(name = "type")
        val type: String,

        @field:Json(name = "id")
        val id: String,

        @field:Json(name = "attributes")
        val attributes: CarNotifications
)
