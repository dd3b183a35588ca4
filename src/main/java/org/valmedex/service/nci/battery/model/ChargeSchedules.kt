/*
 * Holds one charge schedule with an id, an activation flag and an optional entry for each weekday.
 * It is read from JSON through a Moshi-generated adapter and passed between Android components as
 * a Parcelable. writeToParcel and the nested Creator must mirror each other. Both handle id, then
 * the activation flag, then Monday through Sunday, with a 1 or 0 presence marker before each day.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeSchedules @JvmOverloads constructor(
    @Json(name = "id")
    var id: Int,
    @Json(name = "activated")
    var activated: Boolean = false,
    @Json(name = "monday")
    var monday: ChargeScheduleDay? = null,
    @Json(name = "tuesday")
    var tuesday: ChargeScheduleDay? = null,
    @Json(name = "wednesday")
    var wednesday: ChargeScheduleDay? = null,
    @Json(name = "thursday")
    var thursday: ChargeScheduleDay? = null,
    @Json(name = "friday")
    var friday: ChargeScheduleDay? = null,
    @Json(name = "saturday")
    var saturday: ChargeScheduleDay? = null,
    @Json(name = "sunday")
    var sunday: ChargeScheduleDay? = null
) : Parcelable {
    /**
     * Reads fields by position, so any change to the order or count in writeToParcel must be
     * repeated here. Otherwise later values are read from the wrong offsets.
     */
    class Creator : Parcelable.Creator<ChargeSchedules> {
        override fun createFromParcel(parcel: Parcel): ChargeSchedules {
            // A zero marker yields null and reads no day data. Any other value lets
            // ChargeScheduleDay.CREATOR read that day's contents next.
            return ChargeSchedules(
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ChargeScheduleDay.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChargeScheduleDay.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChargeScheduleDay.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChargeScheduleDay.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChargeScheduleDay.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChargeScheduleDay.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChargeScheduleDay.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ChargeSchedules?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChargeSchedules> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The boolean is stored as 1 or 0 and read back as true for any non-zero int.
        dest.writeInt(if (activated) 1 else 0)
        // The presence marker goes before the day so the reader knows whether to decode a day or
        // move on to the next marker.
        if (monday == null) dest.writeInt(0) else {
            dest.writeInt(1)
            monday?.writeToParcel(dest, flags)
        }
        if (tuesday == null) dest.writeInt(0) else {
            dest.writeInt(1)
            tuesday?.writeToParcel(dest, flags)
        }
        if (wednesday == null) dest.writeInt(0) else {
            dest.writeInt(1)
            wednesday?.writeToParcel(dest, flags)
        }
        if (thursday == null) dest.writeInt(0) else {
            dest.writeInt(1)
            thursday?.writeToParcel(dest, flags)
        }
        if (friday == null) dest.writeInt(0) else {
            dest.writeInt(1)
            friday?.writeToParcel(dest, flags)
        }
        if (saturday == null) dest.writeInt(0) else {
            dest.writeInt(1)
            saturday?.writeToParcel(dest, flags)
        }
        if (sunday == null) dest.writeInt(0) else {
            dest.writeInt(1)
            sunday?.writeToParcel(dest, flags)
        }
    }

}
