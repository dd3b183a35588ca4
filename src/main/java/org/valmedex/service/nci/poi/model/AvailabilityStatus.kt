/*
 * Parcelable spot count and usability string read from JSON; both are non-nullable and have no
 * defaults.
 */
package org.valmedex.service.nci.poi.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AvailabilityStatus(
    @Json(name = "availableSpotsNumber") var availableSpotsNumber: Int,
    @Json(name = "usabilityStatus") var usabilityStatus: String
) : Parcelable
