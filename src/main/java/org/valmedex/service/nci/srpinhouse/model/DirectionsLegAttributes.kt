/*
 * Holds one leg of a directions route, built from JSON by a Moshi-generated adapter and passed
 * between Android components as a Parcelable. Moshi maps the snake_case keys onto the properties.
 * writeToParcel and Creator.createFromParcel must agree on the exact field order and on the
 * presence flags. Nested values are written inline, without class names, so the reader must know
 * each type in advance. createEmpty supplies a placeholder leg.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nullable properties may be absent or null in the JSON; the generated adapter rejects a missing
 * or null value for any non-null property.
 */
@JsonClass(generateAdapter = true)
data class DirectionsLegAttributes(
    @Json(name = "end_address") val endAddress: String,
    @Json(name = "end_location") val endLocation: Coordinates,
    @Json(name = "start_address") val startAddress: String,
    @Json(name = "start_location") val startLocation: Coordinates,
    @Json(name = "steps") val steps: List<DirectionsStep>,
    @Json(name = "traffic_speed_entry") val trafficSpeedEntry: List<DirectionsSpeedEntry>,
    @Json(name = "via_waypoint") val viaWaypoint: List<DirectionsViaWaypoint>?,
    @Json(name = "arrival_time") val arrivalTime: TimeZoneTextValueObject?,
    @Json(name = "departure_time") val departureTime: TimeZoneTextValueObject?,
    @Json(name = "distance") val distance: RouteDistance,
    @Json(name = "duration") val duration: RouteDuration,
    @Json(name = "duration_in_traffic") val durationInTraffic: Duration?
) : Parcelable {

    /**
     * Writes the fields in declaration order. Each nested object writes its own bytes directly
     * into the same parcel, so reordering any step here without the matching change in
     * createFromParcel misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endAddress)
        endLocation.writeToParcel(parcel, flags)
        parcel.writeString(startAddress)
        startLocation.writeToParcel(parcel, flags)
        parcel.writeInt(steps.size)
        for (step in steps) {
            step.writeToParcel(parcel, flags)
        }
        parcel.writeInt(trafficSpeedEntry.size)
        for (entry in trafficSpeedEntry) {
            entry.writeToParcel(parcel, flags)
        }
        // A flag of 0 marks null. A present list writes 1, then its size, then the items. Two
        // waypoints give 1, 2, w1, w2, and an empty list gives 1, 0, so empty and null stay
        // distinct after a round trip.
        if (viaWaypoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(viaWaypoint.size)
            for (waypoint in viaWaypoint) {
                waypoint.writeToParcel(parcel, flags)
            }
        }
        if (arrivalTime != null) {
            parcel.writeInt(1)
            arrivalTime.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (departureTime != null) {
            parcel.writeInt(1)
            departureTime.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        distance.writeToParcel(parcel, flags)
        duration.writeToParcel(parcel, flags)
        // Uses the same presence flag as the two time fields, so the reader's readInt() != 0 check
        // selects Duration.CREATOR.
        if (durationInTraffic != null) {
            parcel.writeInt(1)
            durationInTraffic.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DirectionsLegAttributes> {
        // Lists are stored as a size followed by their items; nullable values carry a leading presence flag.
        override fun createFromParcel(parcel: Parcel): DirectionsLegAttributes {
            // Kotlin evaluates the constructor arguments left to right, so each read consumes the
            // next value in exactly the order writeToParcel produced.
            return DirectionsLegAttributes(
                parcel.readString()!!,
                parcelableCreator<Coordinates>().createFromParcel(parcel),
                parcel.readString()!!,
                parcelableCreator<Coordinates>().createFromParcel(parcel),
                List(parcel.readInt()) { DirectionsStep.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { DirectionsSpeedEntry.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() != 0) { List(parcel.readInt()) { DirectionsViaWaypoint.CREATOR.createFromParcel(parcel) } } else null,
                if (parcel.readInt() != 0) { parcelableCreator<TimeZoneTextValueObject>().createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) { parcelableCreator<TimeZoneTextValueObject>().createFromParcel(parcel) } else null,
                RouteDistance.CREATOR.createFromParcel(parcel),
                RouteDuration.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) { Duration.CREATOR.createFromParcel(parcel) } else null
            )
        }

        override fun newArray(size: Int): Array<DirectionsLegAttributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectionsLegAttributes> = Creator()

        /**
         * Returns empty strings, zero coordinates and zero-valued distance and duration.
         * viaWaypoint is an empty list rather than null, so it parcels as flag 1 with size 0.
         */
        fun createEmpty(): DirectionsLegAttributes {
            return DirectionsLegAttributes(
                "",
                Coordinates(0.0, 0.0),
                "",
                Coordinates(0.0, 0.0),
                listOf(),
                listOf(),
                listOf(),
                null,
                null,
                RouteDistance("", 0),
                RouteDuration("", 0),
                null
            )
        }
    }
}
