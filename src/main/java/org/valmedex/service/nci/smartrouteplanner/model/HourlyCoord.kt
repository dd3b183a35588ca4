/*
 * Holds an optional latitude and longitude pair that Moshi reads from the lat and lon keys and
 * Android can parcel.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HourlyCoord(

    @field:Json(name = "lat") var lat: Double? = null,
    @field:Json(name = "lon") var lon: Double? = null
) : Parcelable
