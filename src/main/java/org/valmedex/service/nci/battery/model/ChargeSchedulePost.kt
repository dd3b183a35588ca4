/*
 * Wraps a list of ChargeSchedules under the JSON key schedules. It carries that list through a
 * Parcel as a count followed by each schedule in turn.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeSchedulePost(
        @Json(name = "schedules") var schedules: List<ChargeSchedules>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so that createFromParcel knows how many ChargeSchedules entries to
        // read; an empty list writes just 0.
        out.writeInt(schedules.size)
        for (schedule in schedules)
            schedule.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChargeSchedulePost> {
            override fun createFromParcel(parcel: Parcel): ChargeSchedulePost {
                val schedule_size = parcel.readInt()
                val schedules: ArrayList<ChargeSchedules> = ArrayList(schedule_size)
                for (i in 0 until schedule_size)
                    // Each entry is read with ChargeSchedules.CREATOR, so it must consume exactly
                    // what ChargeSchedules.writeToParcel wrote for it.
                    schedules.add(ChargeSchedules.CREATOR.createFromParcel(parcel))
                return ChargeSchedulePost(schedules)
            }

            override fun newArray(size: Int): Array<ChargeSchedulePost?> {
                return arrayOfNulls(size)
            }
        }
    }
}
