/*
 * Carries a search result's two required strings and its list of history items, decoded from JSON
 * and passed between Android components as a Parcelable.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SearchDestinationData(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "history") val history: List<SearchDestinationItem>
) : Parcelable
