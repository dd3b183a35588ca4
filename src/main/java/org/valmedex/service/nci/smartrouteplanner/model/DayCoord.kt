/*
 * Holds a nullable longitude and latitude pair that Moshi parses through its generated adapter and
 * Android can pass as a Parcelable.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DayCoord(

    @Json(name="lon") val lon : Double? = null,
    @Json(name="lat") val lat : Double? = null

) : Parcelable
