/*
 * Pairs an optional available flag with optional Temperatures. Moshi maps both fields from JSON,
 * and Parcelize lets the object cross Android Parcels.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HvacTemperature(
        @Json(name = "available") val available: Boolean?,
        @Json(name = "temperatures") val temperatures: Temperatures?) : Parcelable
