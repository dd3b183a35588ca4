/*
 * Describes a schedule-attributes request that is sent as JSON through a Moshi-generated adapter
 * and passed between Android components as a Parcelable. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back in the same order, so the two
 * sides must change together. Each nullable number or boolean is preceded by a presence int (0 or
 * 1). The programs list is written as a count followed by each ScheduleProgram's own parcel data.
 */
package org.valmedex.service.nci.xddschedules.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleAttributesRequest(
        @Json(name = "lastSettingsUpdateTimestamp")
        var lastSettingsUpdateTimestamp: String,

        @Json(name = "delegatedActivated")
        var delegatedActivated: Boolean? = null,

        @Json(name = "chargeModeRq")
        var chargeModeRq: String? = null,

        @Json(name = "chargeTimeStart")
        var chargeTimeStart: String? = null,

        @Json(name = "chargeDuration")
        var chargeDuration: Int? = null,

        @Json(name = "preconditioningTemperature")
        var preconditioningTemperature: Double? = null,

        @Json(name = "preconditioningHeatedStrgWheel")
        var preconditioningHeatedStrgWheel: Boolean? = null,

        @Json(name = "preconditioningHeatedRightSeat")
        var preconditioningHeatedRightSeat: Boolean? = null,

        @Json(name = "preconditioningHeatedLeftSeat")
        var preconditioningHeatedLeftSeat: Boolean? = null,

        @Json(name = "programs")
        var programs: List<ScheduleProgram>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.lastSettingsUpdateTimestamp)
        // A present boolean takes two ints: flag 1, then 1 for true or 0 for false. For example,
        // false writes 1,0 and null writes only 0.
        if (this.delegatedActivated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.delegatedActivated!!) 1 else 0)
        }
        // Strings carry no presence flag because Parcel.writeString itself encodes null.
        parcel.writeString(this.chargeModeRq)
        parcel.writeString(this.chargeTimeStart)
        if (this.chargeDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.chargeDuration!!.toInt())
        }
        if (this.preconditioningTemperature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Unlike the flag, the value here is a double, so the reader must use readDouble at
            // this position.
            parcel.writeDouble(this.preconditioningTemperature!!.toDouble())
        }
        if (this.preconditioningHeatedStrgWheel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.preconditioningHeatedStrgWheel!!) 1 else 0)
        }
        if (this.preconditioningHeatedRightSeat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.preconditioningHeatedRightSeat!!) 1 else 0)
        }
        if (this.preconditioningHeatedLeftSeat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.preconditioningHeatedLeftSeat!!) 1 else 0)
        }
        if (this.programs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes first so the reader knows how many ScheduleProgram records follow;
            // each item writes itself with the same flags.
            parcel.writeInt(this.programs!!.size)
            for (item in this.programs!!) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ScheduleAttributesRequest> {
        override fun createFromParcel(parcel: Parcel): ScheduleAttributesRequest {
            // Each `if (readInt() == 0) null else …` reads the flag first and reads the value only
            // when the flag is non-zero, matching writeToParcel. A null timestamp string fails the
            // `!!` with a NullPointerException.
            return ScheduleAttributesRequest(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val list = ArrayList<ScheduleProgram>(size)
                        var index = 0
                        // Exactly size records are read; size 2 gives two createFromParcel calls.
                        // A negative size makes the ArrayList constructor throw
                        // IllegalArgumentException first.
                        while (index != size) {
                            list.add(ScheduleProgram.CREATOR.createFromParcel(parcel))
                            index++
                        }
                        list
                    })
        }

        /**
         * Returns an empty typed array of the requested length for the framework to fill.
         */
        override fun newArray(size: Int): Array<ScheduleAttributesRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleAttributesRequest> = Creator()
    }
}
