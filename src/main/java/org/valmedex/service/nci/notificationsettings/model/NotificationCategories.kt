/*
 * Holds a category settings payload whose mutable fields default to null, so any key may be
 * absent. categories has no @Json name and maps by its property name.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationCategories(
        @Json(name = "id")
        var id: String? = null,

        @Json(name = "type")
        var type: String? = null,

        @Json(name = "vin")
        var vin: String? = null,

        @Json(name = "categoryKey")
        var categoryKey: String? = null,

        var categories: List<NotificationCategory>? = null
)
