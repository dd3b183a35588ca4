/*
 * Holds three optional string lists read from the JSON keys AVN, RVG and RGDC. Each list is null
 * when its key is absent, and the object can be parcelled.
 */
package org.valmedex.service.nci.addvehicle.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PairingMethods(
	@param:Json(name = "AVN") val avn: List<String>? = null,
	@param:Json(name = "RVG") val rvg: List<String>? = null,
	@param:Json(name = "RGDC") val rgdc: List<String>? = null,
) : Parcelable
