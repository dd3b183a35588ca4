package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A place saved under a category (home or work, CategoryType.value): what the rp-my-place calls
 * send and return, and what the category screens hand back to their callers.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class MyPlaceAttributes(
    @Json(name = "id") val id: String? = null,
    @Json(name = "category") val category: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "googlePlaceId") val googlePlaceId: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "location") val location: MyPlaceLocation? = null,
    @Json(name = "locationType") val locationType: Int? = null,
    @Json(name = "zenrinPoiId") val zenrinPoiId: String? = null
) : Parcelable
