/*
 * Holds two optional HVAC settings and carries them through Moshi JSON and Android Parcels. Each
 * nullable field is parcelled as a presence int, followed by the value only when it is present.
 * createFromParcel reads the same sequence back.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HvacSettings(
    @Json(name = "startHvac")
    val startHvac: Boolean? = null,
    @Json(name = "targetTemperature")
    val targetTemperature: Double? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // For example, startHvac true writes 1 then 1, false writes 1 then 0, and null writes
            // just 0.
            if (startHvac == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(if (startHvac) 1 else 0)
            }

            if (targetTemperature == null)
                writeInt(0)
            else {
                writeInt(1)
                writeDouble(targetTemperature)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HvacSettings> = object : Parcelable.Creator<HvacSettings> {
            override fun createFromParcel(parcel: Parcel): HvacSettings {
                with(parcel) {
                    return HvacSettings(
                        startHvac = if (readInt() == 0) null else readInt() != 0,
                        targetTemperature = if (readInt() == 0) null else readDouble()
                    )
                }
            }

            override fun newArray(size: Int): Array<HvacSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
