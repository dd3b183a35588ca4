/*
 * Pairs a type string with the registration attributes as a two-field record, mapped to JSON by
 * Moshi and Parcelable for Android.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GenerateDeviceRegisterData(
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: GenerateDeviceRegisterAttributes
) : Parcelable
