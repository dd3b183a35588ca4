/*
 * Describes one category setting with key, title, status and channel list, all nullable but
 * required as constructor arguments. The companion holds a push-app type string, activation status
 * strings and a zero default state.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSetting(
    @field:Json(name = "categoryKey")
    var categoryKey: String?,
    @field:Json(name = "categoryTitle")
    var categoryTitle: String?,
    @field:Json(name = "status")
    var status:  String?,

    @field:Json(name= "channels")
    var channels:  List<String>?
) {
    companion object {
        const val TYPE_PUSH_APP = "PUSH_APP"
        private const val STATUS_DEACTIVATED = "DEACTIVATED"
        const val STATUS_ACTIVATED = "ACTIVATED"
        const val DEFAULT_STATE = 0
    }
}
