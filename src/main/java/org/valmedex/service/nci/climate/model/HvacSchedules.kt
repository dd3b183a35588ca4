/*
 * Holds one hvac schedule record (an optional id, an on/off flag, an optional target temperature
 * and an optional entry per weekday) that Moshi reads from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order and writes an int
 * marker before each nullable value. CREATOR.createFromParcel reads them back in exactly that
 * order, so the two methods must be changed together. Each weekday entry is written and read by
 * HvacScheduleDay's own parceling code.
 */
package org.valmedex.service.nci.climate.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Hvac schedules
 */
@JsonClass(generateAdapter = true)
data class HvacSchedules @JvmOverloads constructor(
    /** Id. */
    @field:Json(name = "id")
    var id: Int?,

    /** Whether the hvac schedule is activated. */
    @field:Json(name = "activated")
    var activated: Boolean = false,

    /** Target temperature. */
    @field:Json(name = "targetTemperature")
    var targetTemperature: Double? = null,

    /** hvac Schedules for the monday. */
    @field:Json(name = "monday")
    var monday: HvacScheduleDay? = null,

    /** hvac Schedules for the tuesday. */
    @field:Json(name = "tuesday")
    var tuesday: HvacScheduleDay? = null,

    /** hvac Schedules for the wednesday. */
    @field:Json(name = "wednesday")
    var wednesday: HvacScheduleDay? = null,

    /** hvac Schedules for the thursday. */
    @field:Json(name = "thursday")
    var thursday: HvacScheduleDay? = null,

    /** hvac Schedules for the friday. */
    @field:Json(name = "friday")
    var friday: HvacScheduleDay? = null,

    /** hvac Schedules for the saturday. */
    @field:Json(name = "saturday")
    var saturday: HvacScheduleDay? = null,

    /** hvac Schedules for the sunday. */
    @field:Json(name = "sunday")
    var sunday: HvacScheduleDay? = null
) : Parcelable {

    /** {@inheritDoc} */
    override fun describeContents() = 0

    /** {@inheritDoc} */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        // Each nullable field gets a presence marker first: 0 means null and nothing follows, 1
        // means the value follows. createFromParcel reads the marker to decide whether to read a
        // value, so dropping a marker would shift every later read.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any non-zero
        // int as true.
        dest.writeInt(if (activated) 1 else 0)
        if (targetTemperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(targetTemperature!!)
        }
        // Weekday entries use the same marker, and then HvacScheduleDay appends its own data
        // inline with the same flag. The Monday-to-Sunday order here is the order the reader must
        // follow.
        if (monday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            monday!!.writeToParcel(dest, flag)
        }
        if (tuesday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tuesday!!.writeToParcel(dest, flag)
        }
        if (wednesday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wednesday!!.writeToParcel(dest, flag)
        }
        if (thursday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            thursday!!.writeToParcel(dest, flag)
        }
        if (friday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            friday!!.writeToParcel(dest, flag)
        }
        if (saturday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            saturday!!.writeToParcel(dest, flag)
        }
        if (sunday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sunday!!.writeToParcel(dest, flag)
        }
    }

    /**
     * Kotlin evaluates the named arguments below in the order they are written, so each read
     * consumes the parcel in the sequence writeToParcel produced. For example, id 7, activated
     * true and nothing else reads as 1, 7, 1, then a 0 for targetTemperature and seven 0 markers
     * for the days.
     */
    companion object CREATOR : Parcelable.Creator<HvacSchedules> {
        /** {@inheritDoc} */
        override fun createFromParcel(source: Parcel): HvacSchedules = HvacSchedules(
            id = if (source.readInt() == 0) null else source.readInt(),
            activated = source.readInt() != 0,
            targetTemperature = if (source.readInt() == 0) null else source.readDouble(),
            monday = if (source.readInt() == 0) null else HvacScheduleDay.CREATOR.createFromParcel(
                source
            ),
            tuesday = if (source.readInt() == 0) null else HvacScheduleDay.CREATOR.createFromParcel(
                source
            ),
            wednesday = if (source.readInt() == 0) null else HvacScheduleDay.CREATOR.createFromParcel(
                source
            ),
            thursday = if (source.readInt() == 0) null else HvacScheduleDay.CREATOR.createFromParcel(
                source
            ),
            friday = if (source.readInt() == 0) null else HvacScheduleDay.CREATOR.createFromParcel(
                source
            ),
            saturday = if (source.readInt() == 0) null else HvacScheduleDay.CREATOR.createFromParcel(
                source
            ),
            sunday = if (source.readInt() == 0) null else HvacScheduleDay.CREATOR.createFromParcel(
                source
            )
        )

        /** {@inheritDoc} */
        override fun newArray(size: Int): Array<HvacSchedules?> = arrayOfNulls(size)
    }
}
