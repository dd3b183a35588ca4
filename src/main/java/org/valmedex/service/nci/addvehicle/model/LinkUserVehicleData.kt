/*
 * Parcelable, Moshi-mapped wrapper pairing a required type string and optional id with a required
 * LinkUserVehicleAttributes object.
 */
package org.valmedex.service.nci.addvehicle.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LinkUserVehicleData(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String?,
    @Json(name = "attributes") val attributes: LinkUserVehicleAttributes
) : Parcelable
