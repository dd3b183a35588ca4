/*
 * Holds six optional warning flags, each read from the JSON key named in its @Json annotation. A
 * key that never appears leaves its flag null, which is not the same as false. Parcelize lets the
 * object travel in Android Parcels.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HealthStatusAvailable(
        @Json(name = "absWarning") val absWarning: Boolean?,
        @Json(name = "airbagWarning") val airbagWarning: Boolean?,
        @Json(name = "brakeWarning") val brakeWarning: Boolean?,
        @Json(name = "lampRequest") val lampRequest: Boolean?,
        @Json(name = "oilPressureWarning") val oilPressureWarning: Boolean?,
        @Json(name = "tyrePressureWarning") val tyrePressureWarning: Boolean?) : Parcelable
