/*
 * Holds the opening-hours section of a JSON payload as a parcelable data class whose four fields
 * are all nullable.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so a JSON object missing any of these keys still decodes.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class OpeningTimes(
    @Json(name = "twentyfourseven") val twentyFourSeven:Boolean? = null,
    @Json(name = "regular_hours") val regularHours: List<RegularHour>? = null,
    @Json(name = "exceptional_openings") val exceptionalOpenings: List<ExceptionalTime>? = null,
    @Json(name = "exceptional_closings") val exceptionalClosings: List<ExceptionalTime>? = null,
) : Parcelable
