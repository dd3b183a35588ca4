/*
 * Holds one notification category with optional key, channel names and status, each defaulting to
 * null.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationCategory (
    @Json(name = "categoryKey")
    var categoryKey: String?=null,
    @Json(name = "channels")
    var channels: List<String>?=null,
    @Json(name = "status")
    var status: String? = null
)
