/*
 * Holds three optional integer readings that map to JSON keys of the same names and can be passed
 * between Android components as a Parcelable.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class V2lAttributes(
    @param:Json(name = "systemStatusDisplay")
    val systemStatusDisplay: Int? = null,

    @param:Json(name = "stateOfChargeLimitationLevelState")
    val stateOfChargeLimitationLevelState: Int? = null,

    @param:Json(name = "stateOfChargeLimitationLevelDisplay")
    val stateOfChargeLimitationLevelDisplay: Int? = null
) : Parcelable
