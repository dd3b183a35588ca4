/*
 * Holds a car-list response: nullable vehicles, a refresh flag defaulting to false, and an
 * optional seat position.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarsModel(
    @Json(name = "data")
    val data: List<Vehicle>?,
    @Json(name = "refreshToken")
    val refreshToken: Boolean? = false,
    @Json(name = "driverSeatPosition")
    val driverSeatPosition: Int? = null
)
