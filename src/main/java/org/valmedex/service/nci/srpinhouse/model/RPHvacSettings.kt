/*
 * Holds optional HVAC settings for JSON binding and for Android Parcel transfer. Each nullable
 * field is written as a presence flag followed by its value, and CREATOR reads them back in the
 * same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * HVAC settings.
 *
 * @param startHvac Whether the HVAC has to be started or not
 * @param targetTemperature Target temperature
 */
@JsonClass(generateAdapter = true)
data class RPHvacSettings(
    @Json(name = "startHvac") var startHvac: Boolean? = null,
    @Json(name = "targetTemperature") var targetTemperature: Double? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field becomes an int flag, 0 for null or 1 for present, followed by the value, and a
     * Boolean is stored as int 1 or 0. For example, startHvac = true with no temperature writes 1,
     * 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (startHvac == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (startHvac!!) 1 else 0)
        }
        if (targetTemperature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(targetTemperature!!)
        }
    }

    class Creator : Parcelable.Creator<RPHvacSettings> {
        override fun createFromParcel(source: Parcel): RPHvacSettings {
            // Kotlin evaluates arguments left to right, so each flag is read before its value, in
            // the same order as writeToParcel.
            return RPHvacSettings(
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() != 0) source.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<RPHvacSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RPHvacSettings> = Creator()
    }
}
