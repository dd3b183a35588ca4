/*
 * Pairs a notification id with a status string; UpdateNotificationJsonAdapter maps it to and from
 * JSON.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNotification(
    val notificationId:Int,
    internal val status:String
)
