/*
 * Parcelable pair of optional integer targets, mapped to the JSON keys notificationTarget and
 * stopChargingTarget; either may be null.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CarAttributes(
    @Json(name = "notificationTarget")
    val notificationTarget: Int?,
    @Json(name = "stopChargingTarget")
    val stopChargingTarget: Int?
) : Parcelable
