/*
 * Payload pairing a type string with the V2lStateAttributes as its attributes.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleToLoadData(
    val type: String,
    val attributes: V2lStateAttributes,
)
