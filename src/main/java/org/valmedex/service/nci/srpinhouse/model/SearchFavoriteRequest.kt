package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * ```
 * data class SearchFavoriteRequest (
 *      @Json(name = "data") val data: FavoritePlaceData
 * ): Parcelable
 * ```
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SearchFavoriteRequest(
    @Json(name = "data") val data: FavoritePlaceData
    ): Parcelable
