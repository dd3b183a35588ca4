/*
 * Holds the speed limit of a speed restriction and carries it through Parcels and Moshi JSON. Its
 * no-argument default reads the unit setting at construction time, so identical calls can yield
 * different limits.
 */
package org.valmedex.service.nci.restrictions.model.speed

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.units.UnitConverter

@JsonClass(generateAdapter = true)
data class SpeedParameters(
    @field:Json(name = "speedLimit")
    var speedLimit: Int = if (UnitConverter.getUnitIndex() == 0) {
        DEFAULT_SPEED_LIMIT_METRICS
    } else {
        DEFAULT_SPEED_LIMIT_IMPERIAL
    }
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Only speedLimit goes into the Parcel, as one int that createFromParcel reads back in the
    // same position.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(speedLimit)
    }

    companion object {
        const val DEFAULT_SPEED_LIMIT_METRICS = 100
        const val DEFAULT_SPEED_LIMIT_IMPERIAL = 97
        const val MAX_SPEED_LIMIT_METRICS = 200
        const val MAX_SPEED_LIMIT_IMPERIAL = 124
        const val MIN_SPEED_LIMIT = 5
        const val SPEED_INTERVAL = 5

        @JvmField
        val CREATOR: Parcelable.Creator<SpeedParameters> = object : Parcelable.Creator<SpeedParameters> {
            override fun createFromParcel(parcel: Parcel): SpeedParameters {
                return SpeedParameters(parcel.readInt())
            }

            override fun newArray(size: Int): Array<SpeedParameters?> {
                return arrayOfNulls(size)
            }

        }

    }
}
