/*
 * Holds an optional latitude and longitude pair, both null by default, which is parcelable and
 * mapped to JSON by name.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Either coordinate may be absent, so callers must handle null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SaveRouteCoordinates(
        @Json(name = "latitude") val latitude: Double? = null,
        @Json(name = "longitude") val longitude: Double? = null
) : Parcelable
