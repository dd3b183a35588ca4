/*
 * Holds a user's unit preferences as nullable strings, read and written by Moshi under the names
 * in the @Json annotations and passable through an Android Parcel. The companion constants are the
 * exact strings the rest of the code checks and stores.
 */
package org.valmedex.service.nci.unitsettings.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UnitSettings @JvmOverloads constructor(
    @Json(name = "distanceUnit") val distanceUnits: String? = KM_VALUE,
    @Json(name="temparatureUnit") val temparatureUnits: String? = null,
    @Json(name = "pressureUnit") val pressureUnits: String? = UNIT_PRESSURE_BAR,
    @Json(name="fuelConsumptionUnit") val fuelConsumptionUnit:String? = null
) : Parcelable {


    companion object {
        const val UNIT_PRESSURE_KPA = "kPa"
        const val UNIT_PRESSURE_BAR = "bar"
        const val UNIT_PRESSURE_PSI = "PSI"
        const val UNIT_PRESSURE_KG_CM = "kg/cm2"

        const val KM_VALUE = "KM"
        const val MILES_VALUE = "MILES"
        const val L_PER_KM = "l/100km"
        const val KM_PER_L = "km/l"
        const val MPG = "MPG"
    }
}
