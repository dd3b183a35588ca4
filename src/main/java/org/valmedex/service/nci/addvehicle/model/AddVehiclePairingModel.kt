/*
 * Holds the VIN together with the integer pairing category that the server returns for it.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddVehiclePairingModel(@Json(name = "vin") val vin: String,
                                  @Json(name = "category") val category: Int)
