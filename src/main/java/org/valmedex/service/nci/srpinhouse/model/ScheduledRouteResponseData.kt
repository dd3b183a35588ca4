/*
 * Inner object of ScheduledRouteResponse holding a required type and id string read from JSON, and
 * parcelable.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ScheduledRouteResponseData(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String
) : Parcelable
