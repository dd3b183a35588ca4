/*
 * Holds one calendar event as a mutable data class that Moshi can read and write as JSON and
 * Android can pass through a Parcel. The Parcel format is positional, so writeToParcel and CREATOR
 * must keep the same field order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CalendarEvent(var eventName: String,
                         var eventDescription: String,
                         var eventStartTime: Date,
                         var eventLocation: String,
                         var allDayEvent: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarEvent> = object : Parcelable.Creator<CalendarEvent> {
            // Reads in the order writeToParcel writes; each !! throws if a null string comes back,
            // and the cast fails if the serialized value is not a Date.
            override fun createFromParcel(parcel: Parcel) = CalendarEvent(
                    eventName = parcel.readString()!!,
                    eventDescription = parcel.readString()!!,
                    eventStartTime = parcel.readSerializable() as Date,
                    eventLocation = parcel.readString()!!,
                    allDayEvent = parcel.readInt())

            override fun newArray(size: Int): Array<CalendarEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero reports no special contents such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(eventName)
        writeString(eventDescription)
        writeSerializable(eventStartTime)
        writeString(eventLocation)
        writeInt(allDayEvent)
    }
}
