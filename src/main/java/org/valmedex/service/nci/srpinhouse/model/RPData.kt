/*
 * Pairs a type string with its RPAttributes in a Parcelable record that Moshi maps to and from
 * JSON.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RPData(
  @Json(name = "type") val type: String,
  @Json(name = "attributes") val attributes: RPAttributes
) : Parcelable
