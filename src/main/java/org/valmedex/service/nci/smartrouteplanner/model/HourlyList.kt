/*
 * Models one JSON entry keyed by dt, main, weather, clouds, wind and others. Nested objects
 * default to fresh empty instances, so an absent key leaves them non-null.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * dtTxt has no default, so Moshi's generated adapter rejects input lacking dt_txt.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class HourlyList(

    @field:Json(name = "dt") var dt: Int? = null,
    @field:Json(name = "main") var main: HourlyMain? = HourlyMain(),
    @field:Json(name = "weather") var weather: MutableList<Weather> = mutableListOf(),
    @field:Json(name = "clouds") var clouds: HourlyClouds? = HourlyClouds(),
    @field:Json(name = "wind") var wind: HourlyWind? = HourlyWind(),
    @field:Json(name = "visibility") var visibility: Int? = null,
    @field:Json(name = "pop") var pop: Double? = null,
    @field:Json(name = "rain") var rain: HourlyRain = HourlyRain(),
    @field:Json(name = "snow") var snow: HourlySnow = HourlySnow(),
    @field:Json(name = "sys") var sys: HourlySys? = HourlySys(),
    @field:Json(name = "dt_txt") var dtTxt: String,
    var titleMonthDate: String? = null,
    var titleHourMinute: String? = null,
) : Parcelable
