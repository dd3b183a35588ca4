package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * googlePlaceId and zenrinPoiId may be absent or null; every other field must be present and
 * non-null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SearchDestinationItem(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "googlePlaceId") val googlePlaceId: String?,
    @Json(name = "address") val address: String,
    @Json(name = "location") val location: DestinationLocation,
    @Json(name = "zenrinPoiId") val zenrinPoiId: String?
) : Parcelable
