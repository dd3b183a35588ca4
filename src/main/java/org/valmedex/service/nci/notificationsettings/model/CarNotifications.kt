package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The six reminder values are kept as raw Int. Every one is required, so a payload missing any of
 * them fails to parse.
 */
@JsonClass(generateAdapter = true)
data class CarNotifications(
        @field:Json(name = "lockReminderNotification")
        val lockReminderNotification: Int,

        @field:Json(name = "doorReminderNotification")
        val doorReminderNotification: Int,

        @field:Json(name = "trunkReminderNotification")
        val trunkReminderNotification: Int,

        @field:Json(name = "sunroofReminderNotification")
        val sunroofReminderNotification: Int,

        @field:Json(name = "hazardReminderNotification")
        val hazardReminderNotification: Int,

        @field:Json(name = "windowReminderNotification")
        val windowReminderNotification: Int
)
