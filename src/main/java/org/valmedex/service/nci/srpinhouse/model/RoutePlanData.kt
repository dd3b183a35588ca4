/*
 * Parcelable, Moshi-mapped record holding a route plan's id, type and nested attributes, every
 * member required and non-null.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RoutePlanData(
  @Json(name = "id") val id: String,
  @Json(name = "type") val type: String,
  @Json(name = "attributes") val attributes: RoutePlanAttributes
) : Parcelable
