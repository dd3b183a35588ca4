/*
 * Moshi reads and writes the fields under their @Json names, and the hand-written Parcelable code
 * carries the same eleven fields between components. writeToParcel lays the fields out in one
 * fixed order, and Creator.createFromParcel reads them back in that order straight into the
 * constructor. Adding, removing or reordering a field therefore means changing both together.
 * CREATOR exposes Creator to Android's parcel handling. The two day-list methods read the program
 * passed to them, not the instance they are called on.
 */
package org.valmedex.service.nci.xddschedules.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.ScheduleDay
import resources.R

/**
 * One charge or preconditioning program of a schedule: its type, departure time and the days it
 * is active on. ScheduleProgramJsonAdapter reads and writes it.
 */
@JsonClass(generateAdapter = true)
data class ScheduleProgram(
    @Json(name = "programActivationStatus")
    var programActivationStatus: Boolean? = null,
    @Json(name = "programType")
    var programType: String? = null,
    @Json(name = "programDepartureTime")
    var programDepartureTime: String? = null,
    @Json(name = "programActivationMonday")
    var programActivationMonday: Boolean? = null,
    @Json(name = "programActivationTuesday")
    var programActivationTuesday: Boolean? = null,
    @Json(name = "programActivationWednesday")
    var programActivationWednesday: Boolean? = null,
    @Json(name = "programActivationThursday")
    var programActivationThursday: Boolean? = null,
    @Json(name = "programActivationFriday")
    var programActivationFriday: Boolean? = null,
    @Json(name = "programActivationSaturday")
    var programActivationSaturday: Boolean? = null,
    @Json(name = "programActivationSunday")
    var programActivationSunday: Boolean? = null,
    @Json(name = "isDefaultProgram")
    var isDefaultProgram: Boolean? = null
) : Parcelable {

    /**
     * The names of the days the given program runs on, from Sunday, separated by commas.
     */
    fun getActiveDays(program: ScheduleProgram): String {
        // Only days whose flag is exactly true are kept, so null and false both drop out. With
        // only Monday and Friday true, it gives the monday string, a comma and a space, then the
        // friday string.
        return listOf(
            R.string.sunday to program.programActivationSunday,
            R.string.monday to program.programActivationMonday,
            R.string.tuesday to program.programActivationTuesday,
            R.string.wednesday to program.programActivationWednesday,
            R.string.thursday to program.programActivationThursday,
            R.string.friday to program.programActivationFriday,
            R.string.saturday to program.programActivationSaturday,
        ).filter { it.second == true }
            .joinToString(", ") { NCIApplication.getStringResource(it.first) }
    }

    /**
     * The same days as getActiveDays, by their English names in lower case joined with "_", so the
     * analytics label does not depend on the app's language.
     */
    fun getActiveDaysForAnalyticsEvent(program: ScheduleProgram): String {
        // It uses the same order and filter as getActiveDays, so both results name the same days.
        // With Sunday and Wednesday true, it gives the two lower-cased day names joined by one
        // underscore.
        return listOf(
            ScheduleDay.SUNDAY to program.programActivationSunday,
            ScheduleDay.MONDAY to program.programActivationMonday,
            ScheduleDay.TUESDAY to program.programActivationTuesday,
            ScheduleDay.WEDNESDAY to program.programActivationWednesday,
            ScheduleDay.THURSDAY to program.programActivationThursday,
            ScheduleDay.FRIDAY to program.programActivationFriday,
            ScheduleDay.SATURDAY to program.programActivationSaturday,
        ).filter { it.second == true }
            .joinToString("_") { it.first.dayName.lowercase() }
    }

    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The fields go out as status, type, departure time, Monday through Sunday, then the default
     * flag. This Monday-first order follows the constructor, not the Sunday-first order of the
     * day-list methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Boolean is written as 0 for null, else 1 and then 1 or 0.
        fun writeFlag(value: Boolean?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (value) 1 else 0)
            }
        }
        writeFlag(programActivationStatus)
        // writeString accepts null and readString gives null back, so null strings need no marker.
        parcel.writeString(programType)
        parcel.writeString(programDepartureTime)
        writeFlag(programActivationMonday)
        writeFlag(programActivationTuesday)
        writeFlag(programActivationWednesday)
        writeFlag(programActivationThursday)
        writeFlag(programActivationFriday)
        writeFlag(programActivationSaturday)
        writeFlag(programActivationSunday)
        writeFlag(isDefaultProgram)
    }

    class Creator : Parcelable.Creator<ScheduleProgram> {
        override fun createFromParcel(parcel: Parcel): ScheduleProgram {
            // The second int is read only after a nonzero marker. The ints 1 then 0 give false,
            // while a lone 0 gives null and leaves the next int for the next field.
            fun readFlag(): Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Arguments are evaluated in order, which is the write order above.
            return ScheduleProgram(
                readFlag(), parcel.readString(), parcel.readString(),
                readFlag(), readFlag(), readFlag(), readFlag(), readFlag(), readFlag(), readFlag(),
                readFlag()
            )
        }

        override fun newArray(size: Int): Array<ScheduleProgram?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField turns CREATOR into a public static field on the class, where Android looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleProgram> = Creator()
    }
}
