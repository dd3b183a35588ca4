/*
 * Outer JSON envelope whose single "data" member carries the payload.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleToLoad(val data: VehicleToLoadData)
