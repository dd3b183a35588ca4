/*
 * Parcelable wrapper holding a single MyPlaceDataRequest under the JSON key "data".
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CategoryRequest(
  @Json(name = "data")
  val data: MyPlaceDataRequest
) : Parcelable
