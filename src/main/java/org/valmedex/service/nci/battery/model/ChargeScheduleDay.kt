/*
 * Holds one charge schedule entry, a start time string and an integer duration, which can be read
 * from JSON through Moshi and passed between Android components as a Parcelable.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeScheduleDay(@Json(name = "startTime") var startTime: String,
                             @Json(name = "duration") var duration: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the reads in createFromParcel: startTime first, then
     * duration.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startTime)
        out.writeInt(duration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChargeScheduleDay> {
            override fun createFromParcel(parcel: Parcel): ChargeScheduleDay {
                // The !! throws if the parcel holds a null string at this position.
                return ChargeScheduleDay(
                        parcel.readString()!!,
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<ChargeScheduleDay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
