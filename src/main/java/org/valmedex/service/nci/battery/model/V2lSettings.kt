/*
 * Holds two optional strings, type and id, plus the same three optional integer readings as
 * V2lAttributes, mapped to JSON keys of the same names and passable as a Parcelable.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class V2lSettings(
    @param:Json(name = "type")
    val type: String? = null,


    @param:Json(name = "id")
    val id: String? = null,

    @param:Json(name = "systemStatusDisplay")
    val systemStatusDisplay: Int? = null,

    @param:Json(name = "stateOfChargeLimitationLevelState")
    val stateOfChargeLimitationLevelState: Int? = null,

    @param:Json(name = "stateOfChargeLimitationLevelDisplay")
    val stateOfChargeLimitationLevelDisplay: Int? = null
) : Parcelable
