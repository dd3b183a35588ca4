/*
 * Holds a device details record made of a type string, an id string and a nested attributes
 * object, mapped to JSON by Moshi and Parcelable for Android.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GenerateDeviceDetailsData(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String,
    @Json(name = "attributes") val attributes: GenerateDeviceDetailsAttributes
) : Parcelable
