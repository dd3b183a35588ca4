/*
 * Holds eight nullable fields: two time strings, origin and destination names, destination
 * coordinates, a flat list of waypoint numbers and an hvac string. @Json maps them to short JSON
 * keys, and the type is passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. An int flag of 0 or 1 is
 * written before each nullable Double and before the waypoint list, so that null can be told apart
 * from a value.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON keys differ from the property names (dta, dtd, wp, destination_lat, destination_lon). Any
 * rename must be made in SaveCalendarJsonAdapter's options and in its toJson as well.
 */
@JsonClass(generateAdapter = true)
public data class SaveCalendar(
        @Json(name = "dta")
        val arrivalTime: String?,
        @Json(name = "dtd")
        val departureTime: String?,
        @Json(name = "origin")
        val originName: String?,
        @Json(name = "destination")
        val destinationName: String?,
        @Json(name = "destination_lat")
        val destinationLat: Double?,
        @Json(name = "destination_lon")
        val destinationLong: Double?,
        @Json(name = "wp")
        val wayPoints: List<Double>?,
        @Json(name = "hvac")
        val hvac: String?
) : Parcelable {
        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(arrivalTime)
                parcel.writeString(departureTime)
                parcel.writeString(originName)
                parcel.writeString(destinationName)
                // Each nullable Double is written as int 0 for null, or int 1 followed by the
                // double. For example, a destinationLat of 48.1 writes 1 then 48.1, while null
                // writes only 0.
                if (destinationLat == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(destinationLat)
                }
                if (destinationLong == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(destinationLong)
                }
                // The list is written as a presence flag of 1, then its size, then each value. A
                // list of [1.0, 2.0] writes 1, 2, 1.0, 2.0, and null writes only 0. An empty list
                // writes 1, 0 and reads back as an empty list, not as null.
                if (wayPoints != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(wayPoints.size)
                        for (wayPoint in wayPoints) {
                                parcel.writeDouble(wayPoint)
                        }
                } else {
                        parcel.writeInt(0)
                }
                // hvac is written last, so createFromParcel must also read it last.
                parcel.writeString(hvac)
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. A mismatch at any point
         * shifts every later read onto the wrong bytes.
         */
        class Creator : Parcelable.Creator<SaveCalendar> {
                override fun createFromParcel(parcel: Parcel): SaveCalendar {
                        val arrivalTime: String? = parcel.readString()
                        val departureTime: String? = parcel.readString()
                        val originName: String? = parcel.readString()
                        val destinationName: String? = parcel.readString()
                        val destinationLat: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                        val destinationLong: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                        var wayPoints: ArrayList<Double>? = null
                        if (parcel.readInt() != 0) {
                                // The count both presizes the ArrayList and sets how many doubles
                                // are read.
                                val aux_wayPoints = parcel.readInt()
                                wayPoints = ArrayList<Double>(aux_wayPoints).apply {
                                        repeat(aux_wayPoints) { add(parcel.readDouble()) }
                                }
                        }
                        val hvac: String? = parcel.readString()
                        return SaveCalendar(
                                arrivalTime,
                                departureTime,
                                originName,
                                destinationName,
                                destinationLat,
                                destinationLong,
                                wayPoints,
                                hvac
                        )
                }

                override fun newArray(size: Int): Array<SaveCalendar?> = arrayOfNulls(size)
        }

        public companion object {
                @JvmField
                public val CREATOR: Parcelable.Creator<org.valmedex.service.nci.smartrouteplanner.model.SaveCalendar> = Creator()
        }
}
