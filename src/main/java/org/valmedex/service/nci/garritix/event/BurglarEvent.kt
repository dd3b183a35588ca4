/*
 * Event data with a required vin plus optional towMessage, damageMessage and notificationId; Moshi
 * generates its JSON adapter.
 */
package org.valmedex.service.nci.garritix.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BurglarEvent(val vin: String, val towMessage: String?, val damageMessage: String?, val notificationId: Int?)
