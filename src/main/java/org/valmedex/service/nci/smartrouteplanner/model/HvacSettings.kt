/*
 * Parcelable JSON model that pairs an optional flag for starting HVAC with an optional target
 * temperature.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HvacSettings(
    @Json(name = "startHvac")
    val startHvac: Boolean?,
    @Json(name = "targetTemperature")
    val targetTemperature: Double?,
) : Parcelable {
    /**
     * Locks on this instance while building the text. For true and 21.5 it returns
     * HvacSettings{startHvac='true'targetTemperature='21.5'}, and null fields print as null.
     */
    @Synchronized
    override fun toString(): String {
        return "HvacSettings{" +
                "startHvac='" + startHvac + '\''.toString() +
                "targetTemperature='" + targetTemperature + '\''.toString() +
                '}'.toString()
    }
}
