/*
 * Carries an optional global target temperature and an optional list of HvacSchedules, mapped to
 * JSON by a generated Moshi adapter and passed as a Parcelable. writeToParcel and
 * Creator.createFromParcel must mirror each other field by field. Each nullable field is preceded
 * by an int flag, 0 for null and 1 otherwise. The list also writes its size before its elements.
 */
package org.valmedex.service.nci.climate.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Top-level object for scheduled HVAC control
 *
 * @param globalTargetTemperature the global target temperature
 * @param schedules list of HVAC schedule entries
 */
@JsonClass(generateAdapter = true)
data class HvacSchedulePost(

        @Json(name = "globalTargetTemperature")
        var globalTargetTemperature: Double?,

        @Json(name = "schedules")
        var schedules: List<HvacSchedules>?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        globalTargetTemperature?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        schedules?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Each element writes itself inline into this parcel, so HvacSchedules' writer and its
            // CREATOR must consume the same data, or every later element is misread.
            it.forEach { value -> value.writeToParcel(parcel, flags) }
        } ?: run { parcel.writeInt(0) }
    }

    class Creator : Parcelable.Creator<HvacSchedulePost> {
        override fun createFromParcel(parcel: Parcel): HvacSchedulePost {
            val temp = parcel.readInt()
            // A temperature of 21.5 is written as 1 then 21.5. A null temperature is written as 0
            // alone, so readDouble is skipped.
            val globalTargetTemperature: Double? = when (temp) {
                0 -> null
                else -> parcel.readDouble()
            }
            val schedules: List<HvacSchedules>? = when (parcel.readInt()) {
                0 -> null
                else -> {
                    // Two schedules are written as 1, 2, then both element records. An empty list
                    // is written as 1, 0 and reads back as an empty list, not null.
                    val count = parcel.readInt()
                    val list = ArrayList<HvacSchedules>(count)
                    for (i in 0 until count) {
                        list.add(HvacSchedules.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            }
            return HvacSchedulePost(globalTargetTemperature, schedules)
        }

        override fun newArray(size: Int): Array<HvacSchedulePost?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HvacSchedulePost> = Creator()
    }
}
