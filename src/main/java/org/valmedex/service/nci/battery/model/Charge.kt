/*
 * Single charging-session record that Moshi reads from JSON and Android can pass as a Parcelable;
 * the dates stay raw strings, and the battery levels may be null or absent.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Charge(
    @Json(name = "chargeStartDate") val chargeStartDate: String,
    @Json(name = "chargeEndDate") val chargeEndDate: String,
    @Json(name = "chargeDuration") val chargeDuration: Int,
    @Json(name = "chargeEnergyRecovered") val chargeEnergyRecovered: Double,
    @Json(name = "chargeStartBatteryLevel") val chargeStartBatteryLevel: Int?,
    @Json(name = "chargeEndBatteryLevel") val chargeEndBatteryLevel: Int?
) : Parcelable
