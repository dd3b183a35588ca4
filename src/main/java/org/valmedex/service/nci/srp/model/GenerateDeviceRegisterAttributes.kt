/*
 * Holds the registration attributes: the required deviceId and otp strings plus an optional
 * modelName, mapped to JSON by Moshi and Parcelable for Android.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GenerateDeviceRegisterAttributes(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "otp") val otp: String,
    @Json(name = "modelName") val modelName: String?
) : Parcelable
