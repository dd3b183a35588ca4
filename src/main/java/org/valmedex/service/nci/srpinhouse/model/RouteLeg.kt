/*
 * RouteLeg is one segment of a route. It is decoded from JSON by a Moshi adapter and passed
 * between Android components as a Parcelable with a hand-written parcel layout. writeToParcel
 * writes the fields in a fixed order and Creator.createFromParcel reads them back in the same
 * order. Each nullable value is preceded by an int flag (0 for null, 1 for present), and each list
 * is preceded by its size. Any change to a field's position or encoding must therefore be made in
 * both methods, or every later read will be shifted.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteLeg(
    @Json(name = "distance") val distance: RouteDistance,
    @Json(name = "duration") val duration: RouteDuration,
    @Json(name = "end_address") val endAddress: String,
    @Json(name = "end_location") val endLocation: Coordinates,
    @Json(name = "endSoc") val endSoc: Int? = 0,
    @Json(name = "endChargingTime") val endChargingTime: Int? = null,
    @Json(name = "endSocAfterCharging") val endSocAfterCharging: Int? = null,
    @Json(name = "socDiff") val socDiff: Int? = null,
    @Json(name = "endElevation") val endElevation: Double,
    @Json(name = "startElevation") val startElevation: Double,
    @Json(name = "quickCharger") val isQuickCharger: Boolean? = null,
    @Json(name = "isHighway") val isHighway: Boolean? = null,
    @Json(name = "start_address") val startAddress: String,
    @Json(name = "start_location") val startLocation: Coordinates,
    @Json(name = "startSoc") val startSoc: Int,
    @Json(name = "steps") val steps: List<RouteStep>,
    @Json(name = "evsAndLocationModel") val evsAndLocationModel: EVsAndLocationModel?,
    @Json(name = "evStationFound") val evStationFound: Boolean,
    @Json(name = "foundEpoiPoint") val foundEpoiPoint: Boolean,
    @Json(name = "endAutoInsertion") val endAutoInsertion: Boolean? = null,
    @Json(name = "via_waypoint") val viaWaypoint: List<ViaWaypoint>?,
    @Json(name = "traffic_speed_entry") val trafficSpeedEntry: List<TrafficSpeedEntry>?
) : Parcelable {

    override fun describeContents(): Int  = 0
    /**
     * The layout must match createFromParcel step for step. For example, endSoc = 80 writes 1 then
     * 80, while a null endSoc writes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        distance.writeToParcel(dest, flags)
        duration.writeToParcel(dest, flags)
        dest.writeString(endAddress)
        endLocation.writeToParcel(dest, flags)

        // The flag lets the reader tell null apart from a real value, including a real 0.
        if (endSoc == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(endSoc)
        }

        if (endChargingTime == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(endChargingTime)
        }

        if (endSocAfterCharging == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(endSocAfterCharging)
        }

        if (socDiff == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(socDiff)
        }

        // Elevations are non-null, so they are written directly with no flag.
        dest.writeDouble(endElevation)
        dest.writeDouble(startElevation)

        // A nullable Boolean is stored as a flag plus 0 or 1, so null, false and true become [0],
        // [1,0] and [1,1].
        if (isQuickCharger == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isQuickCharger) 1 else 0)
        }

        if (isHighway == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isHighway) 1 else 0)
        }

        dest.writeString(startAddress)
        startLocation.writeToParcel(dest, flags)
        dest.writeInt(startSoc)

        // steps is non-null, so only its size is written, followed by each step in list order.
        dest.writeInt(steps.size)
        steps.forEach {
            it.writeToParcel(dest, flags)
        }

        if (evsAndLocationModel == null) dest.writeInt(0) else {
            dest.writeInt(1)
            evsAndLocationModel.writeToParcel(dest, flags)
        }

        // Non-null booleans are written as a bare 0 or 1 with no presence flag.
        dest.writeInt(if (evStationFound) 1 else 0)
        dest.writeInt(if (foundEpoiPoint) 1 else 0)

        if (endAutoInsertion == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (endAutoInsertion) 1 else 0)
        }

        // A nullable list writes its flag, then its size, then its items. An empty list writes 1
        // then 0, which the reader keeps apart from null.
        if (viaWaypoint == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(viaWaypoint.size)
            viaWaypoint.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (trafficSpeedEntry == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(trafficSpeedEntry.size)
            trafficSpeedEntry.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Every read here consumes exactly what the matching write produced, in the same sequence.
     */
    class Creator : Parcelable.Creator<RouteLeg> {
        override fun createFromParcel(parcel: Parcel): RouteLeg {

            val distance = RouteDistance.CREATOR.createFromParcel(parcel)
            val duration = RouteDuration.CREATOR.createFromParcel(parcel)
            // The !! throws if the parcel holds a null string here; writeToParcel only writes a
            // non-null endAddress.
            val endAddress = parcel.readString()!!
            val endLocation = parcelableCreator<Coordinates>().createFromParcel(parcel)

            // Any non-zero flag counts as present, and then the next int is read as the value.
            val mEndSoc = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val mEndChargingTime = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val mEndSocAfterCharging = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val mSocDiff = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val endElevation = parcel.readDouble()
            val startElevation = parcel.readDouble()

            // The outer int is the presence flag and the inner int is the value, so [1,0] reads
            // back as false.
            val mIsQuickCharger = when (parcel.readInt()) {
                0 -> null
                else -> (parcel.readInt() != 0)
            }

            val mIsHighway = when (parcel.readInt()) {
                0 -> null
                else -> (parcel.readInt() != 0)
            }

            val startAddress = parcel.readString()!!
            val startLocation = parcelableCreator<Coordinates>().createFromParcel(parcel)
            val startSoc = parcel.readInt()

            val stepsSize = parcel.readInt()
            // The list is built as an anonymous ArrayList subclass whose init block reads
            // stepsSize records, with capacity preset to that count.
            val mSteps: List<RouteStep> = object : ArrayList<RouteStep>(stepsSize) {
                init {
                    for (_i in 0 until stepsSize) {
                        add(parcelableCreator<RouteStep>().createFromParcel(parcel))
                    }
                }
            }

            // The nested model is read through its own CREATOR, which must consume exactly what
            // its writeToParcel wrote.
            val mEvsAndLocationModel = when(parcel.readInt()) {
                0 -> null
                else -> EVsAndLocationModel.CREATOR.createFromParcel(parcel)
            }

            // Any non-zero int reads as true.
            val mEvStationFound = parcel.readInt() != 0
            val mFoundEpoiPoint = parcel.readInt() != 0

            val mEndAutoInsertion = when (parcel.readInt()) {
                0 -> null
                else -> (parcel.readInt() != 0)
            }

            // For example, the ints 1 and 2 followed by two ViaWaypoint records give a two-element
            // list, while a leading 0 gives null with nothing more read.
            val mViaWaypoints: List<ViaWaypoint>? = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    object : ArrayList<ViaWaypoint>(size) {
                        init {
                            for (_i in 0 until size) {
                                add(ViaWaypoint.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            }

            val mTrafficSpeedEntry: List<TrafficSpeedEntry>? = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    object : ArrayList<TrafficSpeedEntry>(size) {
                        init {
                            for (_i in 0 until size) {
                                add(TrafficSpeedEntry.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            }

            // The arguments are positional, so their order must follow the constructor's parameter
            // order.
            return RouteLeg(distance, duration, endAddress, endLocation, mEndSoc,
                mEndChargingTime, mEndSocAfterCharging, mSocDiff, endElevation, startElevation, mIsQuickCharger, mIsHighway,
                startAddress, startLocation, startSoc, mSteps, mEvsAndLocationModel,
                mEvStationFound, mFoundEpoiPoint, mEndAutoInsertion, mViaWaypoints, mTrafficSpeedEntry)
        }

        /**
         * Returns an array of nulls of the requested length for the framework to fill.
         */
        override fun newArray(size: Int): Array<RouteLeg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteLeg> = Creator()

        /**
         * Builds a placeholder leg that carries only the given endSoc. It has empty strings, zero
         * distance, duration and elevations, coordinates of (0.0, 0.0) and startSoc 0. viaWaypoint
         * and trafficSpeedEntry are empty lists rather than null, so parceling writes 1 then 0 for
         * each.
         */
        fun createEmpty(endSoc: Int) = RouteLeg(
            RouteDistance("", 0),
            RouteDuration("", 0),
            "",
            Coordinates(0.0, 0.0),
            endSoc,
            null,
            null,
            null,
            0.0,
            0.0,
            null,
            null,
            "",
            Coordinates(0.0, 0.0),
            0,
            listOf(),
            null,
            evStationFound = false,
            foundEpoiPoint = false,
            endAutoInsertion = null,
            viaWaypoint = listOf(),
            trafficSpeedEntry = listOf()
        )
    }
}
