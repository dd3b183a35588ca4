/*
 * Holds a city and a list of daily entries, read from JSON by key and written to and read from an
 * Android Parcel, where the write order and the read order must match exactly.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class DayWeather(
        @Json(name = "city")
        val city: DayCity = DayCity(),
        @Json(name = "list")
        val list: List<DayList>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayWeather> = Creator()
    }

    class Creator : Parcelable.Creator<DayWeather> {
        override fun createFromParcel(parcel: Parcel): DayWeather {
            val city = parcelableCreator<DayCity>().createFromParcel(parcel)
            val listSize = parcel.readInt()
            // Reads the count that writeToParcel wrote and then that many DayList entries; a count
            // of zero gives an empty list.
            val list = (0 until listSize).map { DayList.CREATOR.createFromParcel(parcel) }
            return DayWeather(city, list)
        }

        override fun newArray(size: Int): Array<DayWeather?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            city.writeToParcel(dest, flags)
            // The size goes between city and the entries so that createFromParcel knows how many
            // entries to read back.
            writeInt(list.size)
            list.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0
}
