/*
 * Parcelable, Moshi-mapped attributes of a user-vehicle link: vin and userId must be non-null
 * strings, while role may be null or absent.
 */
package org.valmedex.service.nci.addvehicle.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LinkUserVehicleAttributes(
    @Json(name = "vin") val vin: String,
    @Json(name = "userId") val userId: String,
    @Json(name = "role") val role: String?
) : Parcelable
