/*
 * Holds a point as latitude and longitude, with a Moshi-generated adapter.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val lat: Double,
    val lng: Double
)
