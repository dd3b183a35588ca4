/*
 * Holds the optional vehicle list of a garage response, parsed by Moshi.
 */
package org.valmedex.service.nci.oneid.garage.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserGarageAttributes(
    var vehicleList: List<VehicleGarageList>? = null
)
