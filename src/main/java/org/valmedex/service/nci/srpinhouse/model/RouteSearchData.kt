/*
 * Carries a route search's type, model code, attributes, optional id and destination as a value
 * that Moshi maps to and from JSON and Android passes as a Parcelable.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RouteSearchData constructor(
    @Json(name = "type")
    val type: String,
    @Json(name = "modelCode")
    val modelCode: String,
    @Json(name = "attributes")
    val attributes: RouteSearchAttributes,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "destination")
    val destination: Location
) : Parcelable
