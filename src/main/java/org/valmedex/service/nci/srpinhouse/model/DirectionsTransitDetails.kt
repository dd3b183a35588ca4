/*
 * Holds the transit part of a directions step: stops, times, headsign, headway, line, stop count
 * and trip short name. Moshi decodes it from JSON using the snake_case names in the Json
 * annotations, and it is passed between Android components as a Parcelable. Every property is
 * nullable and defaults to null, so any subset of the JSON keys yields an instance. writeToParcel
 * and Creator.createFromParcel share one fixed field order, with an int presence flag before each
 * nested object or Int, so the two must always be changed together.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectionsTransitDetails(
        @Json(name = "arrival_stop") val arrivalStop: TransitStop? = null,
        @Json(name = "arrival_time") val arrivalTime: String? = null,
        @Json(name = "departure_stop") val departureStop: TransitStop? = null,
        @Json(name = "departure_time") val departureTime: String? = null,
        @Json(name = "headsign") val headSign: String? = null,
        @Json(name = "headway") val headway: Int? = null,
        @Json(name = "line") val line: TransitLine? = null,
        @Json(name = "num_stops") val numStops: Int? = null,
        @Json(name = "trip_short_name") val tripShortName: String? = null) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DirectionsTransitDetails> = Creator()
    }

    class Creator : Parcelable.Creator<DirectionsTransitDetails> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. A flag of 0 means null and
         * nothing else was written for that field, so no nested object or Int is read. Strings
         * carry no flag because readString returns null for a written null.
         */
        override fun createFromParcel(parcel: Parcel): DirectionsTransitDetails = DirectionsTransitDetails(
                arrivalStop = if (parcel.readInt() == 0) null else TransitStop.CREATOR.createFromParcel(parcel),
                arrivalTime = parcel.readString(),
                departureStop = if (parcel.readInt() == 0) null else TransitStop.CREATOR.createFromParcel(parcel),
                departureTime = parcel.readString(),
                headSign = parcel.readString(),
                headway = if (parcel.readInt() == 0) null else parcel.readInt(),
                line = if (parcel.readInt() == 0) null else TransitLine.CREATOR.createFromParcel(parcel),
                numStops = if (parcel.readInt() == 0) null else parcel.readInt(),
                tripShortName = parcel.readString()
        )

        override fun newArray(size: Int): Array<DirectionsTransitDetails?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (arrivalStop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            arrivalStop.writeToParcel(parcel, flags)
        }
        parcel.writeString(arrivalTime)
        if (departureStop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            departureStop.writeToParcel(parcel, flags)
        }
        parcel.writeString(departureTime)
        parcel.writeString(headSign)
        if (headway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(headway)
        }
        if (line == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            line.writeToParcel(parcel, flags)
        }
        if (numStops == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numStops)
        }
        parcel.writeString(tripShortName)
    }
}
