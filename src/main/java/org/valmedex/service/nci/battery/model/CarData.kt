/*
 * Car record that Moshi reads from JSON and that can be passed between Android components as a
 * Parcelable.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only type and id have defaults, so both targets must always be passed, though null is allowed.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CarData(
    @Json(name = "type") val type: String? = null,
    @Json(name = "id") val id: String? = null,
    @Json(name = "notificationTarget") val notificationTarget: Int?,
    @Json(name = "stopChargingTarget") val stopChargingTarget: Int?
) : Parcelable
