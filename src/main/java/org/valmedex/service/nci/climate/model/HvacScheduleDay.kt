/*
 * Holds one schedule day's ready-at time string, stored in JSON under "readyAtTime" through a
 * generated Moshi adapter and passed as a Parcelable. The single string is written and then read
 * back by Creator in the same position.
 */
package org.valmedex.service.nci.climate.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HvacScheduleDay(

        /**
         * The time of day the schedule is to run at.
         */
        @Json(name = "readyAtTime")
        var readyAtTime: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(readyAtTime)
    }

    class Creator : Parcelable.Creator<HvacScheduleDay> {
        /**
         * The !! throws if the parcel holds a null string here. writeToParcel never writes one,
         * because readyAtTime is non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): HvacScheduleDay = HvacScheduleDay(parcel.readString()!!)

        override fun newArray(size: Int): Array<HvacScheduleDay?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HvacScheduleDay> = Creator()
    }
}
