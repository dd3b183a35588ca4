/*
 * Holds wind readings for one forecast hour (speed, direction degrees, gust) as a parcelable data
 * class whose fields are all nullable and default to null.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HourlyWind(
    @Json(name = "speed")
        var speed: Double? = null,
    @Json(name = "deg")
        var deg: Int? = null,
    @Json(name = "gust")
        var gust: Double? = null,
) : Parcelable
