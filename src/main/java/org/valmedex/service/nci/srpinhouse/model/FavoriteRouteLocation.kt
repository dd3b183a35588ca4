package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A saved route stop's coordinates; both are required.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class FavoriteRouteLocation(
  @Json(name = "latitude") val latitude: Double,
  @Json(name = "longitude") val longitude: Double
) : Parcelable
