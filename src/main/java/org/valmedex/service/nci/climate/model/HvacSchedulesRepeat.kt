/*
 * Holds a weekly repeating HVAC schedule: an optional id, an on/off flag, an optional target
 * temperature and an optional entry for each weekday. Moshi turns it to and from JSON using the
 * listed field names. Android Parcels carry it through writeToParcel and the private Parcel
 * constructor, which must handle fields in the same order: id, activated, temperature, then Monday
 * through Sunday.
 */
package org.valmedex.service.nci.climate.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class HvacSchedulesRepeat @JvmOverloads constructor(
        @Json(name = "id")
        var id: Int?,
        @Json(name = "activated")
        var activated: Boolean = false,
        @Json(name = "targetTemperature")
        var targetTemperature: Double? = null,
        @Json(name = "monday")
        var monday: HvacScheduleRepeatDay? = null,
        @Json(name = "tuesday")
        var tuesday: HvacScheduleRepeatDay? = null,
        @Json(name = "wednesday")
        var wednesday: HvacScheduleRepeatDay? = null,
        @Json(name = "thursday")
        var thursday: HvacScheduleRepeatDay? = null,
        @Json(name = "friday")
        var friday: HvacScheduleRepeatDay? = null,
        @Json(name = "saturday")
        var saturday: HvacScheduleRepeatDay? = null,
        @Json(name = "sunday")
        var sunday: HvacScheduleRepeatDay? = null
) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null)
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcelableCreator<HvacScheduleRepeatDay>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<HvacScheduleRepeatDay>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<HvacScheduleRepeatDay>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<HvacScheduleRepeatDay>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<HvacScheduleRepeatDay>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<HvacScheduleRepeatDay>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<HvacScheduleRepeatDay>().createFromParcel(parcel)) {
    }

    /**
     * Each nullable value costs one int when null (a single 0) and a flag plus payload otherwise,
     * so id = 5 writes 1 then 5. The constructor reads exactly one int before deciding whether to
     * read more, so adding, removing or reordering a field here needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // activated is non-null, so it gets no presence flag; it is written as 1 or 0 and read
        // back as true for any nonzero int.
        parcel.writeInt(if (activated) 1 else 0)
        targetTemperature.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }
        // A present day is written by HvacScheduleRepeatDay's own writeToParcel, with flags passed
        // through, and is read back with that type's creator.
        monday.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        tuesday.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        wednesday.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        thursday.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        friday.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        saturday.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        sunday.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HvacSchedulesRepeat> = object : Parcelable.Creator<HvacSchedulesRepeat> {
            override fun createFromParcel(parcel: Parcel) = HvacSchedulesRepeat(parcel)

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<HvacSchedulesRepeat>(size)
        }
    }
}
