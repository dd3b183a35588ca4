package org.valmedex.service.core.cross.model.day

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represents one day of the week.
 *
 * @param index should be a day value from Calendar - i.e. {@code Calendar.MONDAY}.
 * @param displayName the name of the day to present to the user. Should be localized.
 */
@JsonClass(generateAdapter = true)
data class Day constructor(
    val index: Int,
    val displayName: String
) : Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them. displayName is never written as
     * null, so the !! holds for parcels this class produced.
     */
    private constructor(parcel: Parcel) : this(
        index = parcel.readInt(),
        displayName = parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must stay in step with the private Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        writeString(displayName)
    }

    class Creator : Parcelable.Creator<Day> {

        override fun createFromParcel(source: Parcel): Day {
            return Day(source)
        }

        override fun newArray(size: Int): Array<Day?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Day> = Creator()
    }
}
