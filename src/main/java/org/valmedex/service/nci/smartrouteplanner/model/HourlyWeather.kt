/*
 * Holds one hourly forecast response as a parcelable, mutable data class: an optional count,
 * hourly entries defaulting to an empty list, and a city defaulting to HourlyCity().
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HourlyWeather(
    @Json(name = "cnt")
        var cnt: Int? = null,
    @Json(name = "list")
        var list: List<HourlyList> = arrayListOf(),
    @Json(name = "city")
        var city: HourlyCity? = HourlyCity(),
) : Parcelable
