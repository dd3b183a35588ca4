package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * ```
 * data class TimeZoneTextValueObject (
 *    @Json(name = "text") val text: String,
 *    @Json(name = "time_zone") val timeZone: String,
 *    @Json(name = "value") val value: Int
 *)
 * ```
 *
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class TimeZoneTextValueObject(
    @Json(name = "text") val text: String,
    @Json(name = "time_zone") val timeZone: String,
    @Json(name = "value") val value: Int
): Parcelable
