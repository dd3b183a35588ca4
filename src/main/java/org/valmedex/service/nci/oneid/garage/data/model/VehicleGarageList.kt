/*
 * Holds one vehicle entry from a garage list, as decoded from JSON; every property is nullable and
 * defaults to null, so any of them may be absent.
 */
package org.valmedex.service.nci.oneid.garage.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleGarageList (
    var connectedStatus: Int? = null,
    var vin: String? = null,
    var modelCode: String? = null,
    var imageUrl: String? = null,
    var nickName: String? = null,
    var ownerShip: String? = null,
    var modelName: String? = null,
    var isCCS2: Boolean? = null
)
