/*
 * Holds an optional list of owned entries read from JSON.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehiclesDto(
	var owned: List<OwnedDto>? = null)
