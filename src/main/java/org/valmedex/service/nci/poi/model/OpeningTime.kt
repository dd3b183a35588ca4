/*
 * Holds one opening period: a server weekday number plus end and start time strings. It is parsed
 * from JSON by a Moshi-generated adapter and is passed between Android components as a Parcelable.
 */
package org.valmedex.service.nci.poi.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningTime(

        @Json(name = "dayOfWeek")
        var dayOfWeek: Int = DayOfWeek.MONDAY.nameOnServer,
        @Json(name = "endTime")
        var endTime: String,
        @Json(name = "startTime")
        var startTime: String):Parcelable{

    override fun describeContents() = 0

    /**
     * The write order (int, endTime, startTime) must match the read order in createFromParcel, or
     * the fields come back swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(dayOfWeek)
        writeString(endTime)
        writeString(startTime)
    }

    class Creator : Parcelable.Creator<OpeningTime> {
        /**
         * `!!` throws if a string read from the parcel is null.
         */
        override fun createFromParcel(source: Parcel): OpeningTime = OpeningTime(source.readInt(),source.readString()!!,source.readString()!!)
        override fun newArray(size: Int): Array<OpeningTime?> = arrayOfNulls(size)
    }

    companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<OpeningTime> = Creator()
    }
}
