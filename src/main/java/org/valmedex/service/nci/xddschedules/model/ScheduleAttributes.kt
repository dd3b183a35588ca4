/*
 * Holds charge-schedule settings that a Moshi-generated adapter decodes from JSON, and passes them
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must use
 * the same field order and encoding. Each nullable number or boolean is written as a presence int,
 * 0 for null and 1 otherwise, and its value follows only when present. Strings are written
 * directly. equals and hashCode use the same ten fields, so equal instances hash alike.
 */
package org.valmedex.service.nci.xddschedules.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.core.service.model.BaseResponseData

/**
 * Schedule attributes.
 *
 */
@JsonClass(generateAdapter = true)
data class ScheduleAttributes(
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
    var programs: MutableList<ScheduleProgram>? = null
    ) : BaseResponseData("ChargeSchedule", null), Parcelable
{
    // Rebuilds an instance by reading values in the order writeToParcel writes them. Reordering
    // either side shifts every later read onto the wrong value.
    class Creator : Parcelable.Creator<ScheduleAttributes> {
        override fun createFromParcel(parcel: Parcel): ScheduleAttributes {
            // The timestamp is non-null and written first, so the !! holds for parcels made by
            // writeToParcel. For a boolean, flag 1 then 0 reads back as false, while a lone 0
            // gives null and consumes no second int.
            return ScheduleAttributes(
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let {
                    // A zero flag means the list was null and no count follows. An empty list is
                    // written as flag 1 and count 0, and comes back as an empty ArrayList.
                    if (it == 0) null else {
                        val count: Int = parcel.readInt()
                        val values = ArrayList<ScheduleProgram>(count)
                        for (i in 0 until count) {
                            // Each element reads its own values from the shared parcel, so the
                            // elements must be read one after another in written order.
                            values.add(ScheduleProgram.CREATOR.createFromParcel(parcel))
                        }
                        values
                    }
                }
            )
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ScheduleAttributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleAttributes> = Creator()
    }

    // Returns 0, so no file descriptors are flagged in the contents.
    override fun describeContents(): Int {
        return 0
    }

    // Anything that is not a ScheduleAttributes, null included, compares unequal. Otherwise all
    // ten fields must match: nullable fields match when both are null or both hold equal values,
    // and programs are compared element by element.
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ScheduleAttributes -> {
                val lastSettingsUpdateTimestampIsEqual =
                    this.lastSettingsUpdateTimestamp == other.lastSettingsUpdateTimestamp
                val delegatedActivatedIsEqual = this.delegatedActivated == other.delegatedActivated
                val chargeModeRqIsEqual = this.chargeModeRq == other.chargeModeRq
                val chargeTimeStartIsEqual = this.chargeTimeStart == other.chargeTimeStart
                val chargeDurationIsEqual = this.chargeDuration == other.chargeDuration
                val preconditioningTemperatureIsEqual =
                    this.preconditioningTemperature == other.preconditioningTemperature
                val preconditioningHeatedStrgWheelIsEqual =
                    this.preconditioningHeatedStrgWheel == other.preconditioningHeatedStrgWheel
                val preconditioningHeatedRightSeat =
                    this.preconditioningHeatedRightSeat == other.preconditioningHeatedRightSeat
                val preconditioningHeatedLeftSeat =
                    this.preconditioningHeatedLeftSeat == other.preconditioningHeatedLeftSeat
                val programsIsEqual = this.programs == other.programs
                return (lastSettingsUpdateTimestampIsEqual && delegatedActivatedIsEqual && chargeModeRqIsEqual
                        && chargeTimeStartIsEqual && chargeDurationIsEqual && preconditioningTemperatureIsEqual
                        && preconditioningHeatedStrgWheelIsEqual && preconditioningHeatedRightSeat
                        && preconditioningHeatedLeftSeat && programsIsEqual)
            }

            else -> false
        }
    }

    // Folds the fields in declaration order with multiplier 31, and a null field adds 0. For
    // example, if the timestamp hashes to h and all other fields are null, the result is h times
    // 31 to the ninth power, wrapping on Int overflow.
    override fun hashCode(): Int {
        var result = lastSettingsUpdateTimestamp.hashCode()
        result = 31 * result + (delegatedActivated?.hashCode() ?: 0)
        result = 31 * result + (chargeModeRq?.hashCode() ?: 0)
        result = 31 * result + (chargeTimeStart?.hashCode() ?: 0)
        result = 31 * result + (chargeDuration?.hashCode() ?: 0)
        result = 31 * result + (preconditioningTemperature?.hashCode() ?: 0)
        result = 31 * result + (preconditioningHeatedStrgWheel?.hashCode() ?: 0)
        result = 31 * result + (preconditioningHeatedRightSeat?.hashCode() ?: 0)
        result = 31 * result + (preconditioningHeatedLeftSeat?.hashCode() ?: 0)
        result = 31 * result + (programs?.hashCode() ?: 0)
        return result
    }

    // Strings carry no flag because writeString accepts null and readString returns it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastSettingsUpdateTimestamp)
        // Writing a flag before the value lets the reader tell null apart from false or 0.
        parcel.writeInt(if (delegatedActivated == null) 0 else { 1 })
        if (delegatedActivated != null) {
            parcel.writeInt(if (delegatedActivated!!) 1 else 0)
        }
        parcel.writeString(chargeModeRq)
        parcel.writeString(chargeTimeStart)
        parcel.writeInt(if (chargeDuration == null) 0 else { 1 })
        if (chargeDuration != null) {
            parcel.writeInt(chargeDuration!!)
        }
        parcel.writeInt(if (preconditioningTemperature == null) 0 else { 1 })
        if (preconditioningTemperature != null) {
            parcel.writeDouble(preconditioningTemperature!!)
        }
        parcel.writeInt(if (preconditioningHeatedStrgWheel == null) 0 else { 1 })
        if (preconditioningHeatedStrgWheel != null) {
            parcel.writeInt(if (preconditioningHeatedStrgWheel!!) 1 else 0)
        }
        parcel.writeInt(if (preconditioningHeatedRightSeat == null) 0 else { 1 })
        if (preconditioningHeatedRightSeat != null) {
            parcel.writeInt(if (preconditioningHeatedRightSeat!!) 1 else 0)
        }
        parcel.writeInt(if (preconditioningHeatedLeftSeat == null) 0 else { 1 })
        if (preconditioningHeatedLeftSeat != null) {
            parcel.writeInt(if (preconditioningHeatedLeftSeat!!) 1 else 0)
        }
        // The list is written as a flag, then its size, then each program in index order.
        // createFromParcel reads back this same layout.
        parcel.writeInt(if (programs == null) 0 else { 1 })
        if (programs != null) {
            parcel.writeInt(programs!!.size)
            for (i in programs!!.indices) {
                programs!![i].writeToParcel(parcel, flags)
            }
        }
    }
}
