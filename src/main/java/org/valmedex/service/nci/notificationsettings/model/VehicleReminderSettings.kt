package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for Vehicle Reminder Settings
 */
@JsonClass(generateAdapter = true)
public data class VehicleReminderSettings(
    @Json(name = "data")
    val `data`: CarAttributes
)
