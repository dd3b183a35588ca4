/*
 * Holds one city record that Moshi's generated adapter builds from JSON and that Android can pass
 * around as a Parcelable; every field except coord may be null, and coord defaults to an empty
 * DayCoord.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DayCity(

    @Json(name="id"        ) val id         : Int?    = null,
    @Json(name="name"      ) val name       : String? = null,
    @Json(name="coord"     ) val coord      : DayCoord    = DayCoord(),
    @Json(name="country"   ) val country    : String? = null,
    @Json(name="population") val population : Int?    = null,
    @Json(name="timezone"  ) val timezone   : Int?    = null

) : Parcelable
