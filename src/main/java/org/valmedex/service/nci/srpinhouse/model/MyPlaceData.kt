package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * The "data" member of a CategoryResponse: the record id, its type and the saved place.
 */
@Parcelize
data class MyPlaceData(
  @Json(name = "id") val id: String? = null,
  @Json(name = "type") val type: String? = null,
  @Json(name = "attributes") val attributes: MyPlaceAttributes? = null
) : Parcelable
