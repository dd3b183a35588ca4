package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * ```
 * data class SearchFavoriteAttributes (
 *     @Json(name = "places") val places: List<SearchDestinationItem>
 * ): Parcelable
 * ```
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SearchFavoriteAttributes(
	@Json(name = "places") val places: List<SearchDestinationItem>
): Parcelable
