/*
 * Response body of a vehicle removal call, carrying only an optional VIN.
 */
package org.valmedex.service.nci.lannoro.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteVehicleResponse(@Json(name = "vin") var vin: String?)
