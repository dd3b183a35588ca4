/*
 * Envelope that nests a SetLimitValue under the JSON key data, held as car.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetLimitData(@Json(name = "data") val car: SetLimitValue)
