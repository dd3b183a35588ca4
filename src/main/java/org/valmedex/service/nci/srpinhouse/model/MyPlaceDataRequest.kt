package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The "data" member of a CategoryRequest. id and type are required; attributes may be absent.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MyPlaceDataRequest(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: MyPlaceAttributes? = null
) : Parcelable
