/*
 * Top-level wrapper parsed from JSON whose single required "data" object is a
 * ScheduledRouteResponseData, and which can be parcelled.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ScheduledRouteResponse(
    @Json(name = "data") val data: ScheduledRouteResponseData
) : Parcelable
