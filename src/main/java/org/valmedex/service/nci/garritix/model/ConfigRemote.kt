/*
 * Holds remote configuration: an optional maintenance mode and notice, with the notice read from
 * the JSON key "announcement", plus a deeplink code constant.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigRemote(
    @Json(name = "maintenanceMode")
    val maintenanceMode: MaintenanceMode?,
    @Json(name = "announcement")
    val maintenanceNotice: MaintenanceNotice?
) {
    companion object {
        const val DEEPLINK_HELP_AND_SUPPORT = "HS001"
    }
}
