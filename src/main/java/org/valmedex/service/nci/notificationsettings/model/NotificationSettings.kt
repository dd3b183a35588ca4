package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Notification settings object.
 *
 * @property userId user identifier associated to the settings
 * @property vin Vehicle Identification Number
 * @property settings List of notification settings by category
 */
@JsonClass(generateAdapter = true)
data class NotificationSettings(
    @field:Json(name = "userId") var userId: String?,
    @field:Json(name = "vin") var vin: String,
    @field:Json(name = "settings") var settings: List<NotificationSetting>?
)
