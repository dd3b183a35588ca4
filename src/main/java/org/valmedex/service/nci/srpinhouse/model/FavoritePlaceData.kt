package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The "data" member of a SearchFavoriteRequest or SearchHistoryResponse: the place's id, the
 * record type ("FavoritePlace", "SearchHistory") and the place itself.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class FavoritePlaceData(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: FavoritePlaceAttributes
) : Parcelable
