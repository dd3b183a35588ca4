/*
 * Holds the departure and arrival times, total distance and duration, and legs of a route search
 * result, and flattens them to a Parcel field by field. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order, with the legs stored as a count followed by each leg's own
 * parcel data.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteSearchResponseAttributes(
    @Json(name = "estimatedTimeOfDeparture") val estimatedTimeOfDeparture: String,
    @Json(name = "estimatedTimeOfArrival") val estimatedTimeOfArrival: String,
    @Json(name = "totalDistance") val totalDistance: Double,
    @Json(name = "totalDuration") val totalDuration: Int,
    @Json(name = "legs") val legs: List<RouteLeg>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(estimatedTimeOfDeparture)
        parcel.writeString(estimatedTimeOfArrival)
        parcel.writeDouble(totalDistance)
        parcel.writeInt(totalDuration)
        // The count prefix tells createFromParcel how many legs follow; for example, two legs
        // write 2 and then two leg blocks.
        parcel.writeInt(legs.size)
        for (leg in legs) {
            leg.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RouteSearchResponseAttributes> {
        override fun createFromParcel(parcel: Parcel): RouteSearchResponseAttributes {
            // The !! throws NullPointerException if the parcel holds a null string at this
            // position.
            val estimatedTimeOfDeparture = parcel.readString()!!
            val estimatedTimeOfArrival = parcel.readString()!!
            val totalDistance = parcel.readDouble()
            val totalDuration = parcel.readInt()
            val legCount = parcel.readInt()
            // The lambda runs legCount times in index order, and each call consumes one leg from
            // the parcel; a count of 0 gives an empty list.
            val legs: MutableList<RouteLeg> = MutableList(legCount, { _ -> RouteLeg.CREATOR.createFromParcel(parcel) })
            return RouteSearchResponseAttributes(estimatedTimeOfDeparture, estimatedTimeOfArrival, totalDistance,
                    totalDuration, legs)
        }

        override fun newArray(size: Int): Array<RouteSearchResponseAttributes?> {
            return arrayOfNulls(size)
        }
    }
}
