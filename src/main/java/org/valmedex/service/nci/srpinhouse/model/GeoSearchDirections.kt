/*
 * Pairs a required text with the language it is written in, for JSON and Parcelable use.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GeoSearchDirections(
    @Json(name = "language")
    val language: String,
    @Json(name = "text")
    val text: String
): Parcelable
