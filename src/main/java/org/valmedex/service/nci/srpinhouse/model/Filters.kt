/*
 * Holds a set of optional filter criteria as an immutable value that Moshi reads and writes as
 * JSON and Android passes around as a Parcelable; each property defaults to null, which leaves
 * that filter unset.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * FiltersJsonAdapter falls back on these null defaults, through the default-argument constructor,
 * for any key absent from the JSON.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Filters(
    @Json(name = "connectorStandards")
    val connectorStandards: List<String>? = null,
    @Json(name = "locationStatuses")
    val locationStatuses: List<String>? = null,
    @Json(name = "capabilities")
    val capabilities: List<String>? = null,
    @Json(name = "power")
    val power: Int? = null,
    @Json(name = "powerType")
    val powerType: String? = null,
    @Json(name = "open247")
    val open247: Boolean? = null,
    @Json(name = "openNow")
    val openNow: Boolean? = null,
    @Json(name = "operatorIds")
    val operatorIds: List<String>? = null,
    @Json(name = "excludedOperatorIds")
    val excludedOperatorIds: List<String>? = null,
    @Json(name = "evseIds")
    val evseIds: List<String>? = null,
    @Json(name = "countries")
    val countries: List<String>? = null
) : Parcelable
