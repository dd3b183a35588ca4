/*
 * Holds HVAC start settings for a scheduled route, which can be read through Moshi and passed as
 * an Android Parcelable. writeToParcel and createFromParcel must keep the same field order,
 * because a Parcel stores values by position.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledRouteHvacSettings(@Json(name = "startHvac") val startHvac: Boolean, @Json(name = "targetTemperature") val targetTemperature: Double? = null) :
        Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (startHvac) 1 else 0)
        // A presence int comes before the temperature. createFromParcel reads a double only after
        // a nonzero flag, so a null temperature survives the round trip.
        if (targetTemperature == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(targetTemperature)
        }
    }

    class Creator : Parcelable.Creator<ScheduledRouteHvacSettings> {
        override fun createFromParcel(parcel: Parcel): ScheduledRouteHvacSettings {
            return ScheduledRouteHvacSettings(parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ScheduledRouteHvacSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledRouteHvacSettings> = Creator()
    }
}
