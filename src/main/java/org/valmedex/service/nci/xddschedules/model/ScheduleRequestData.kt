/*
 * A Parcelable request body whose JSON names match its properties; type and attributes are
 * required, while id may be omitted and then defaults to null.
 */
package org.valmedex.service.nci.xddschedules.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ScheduleRequestData(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String? = null,
    @Json(name = "attributes") val attributes: ScheduleAttributesRequest
): Parcelable
