/*
 * Models one step of a directions route, which may hold nested sub-steps of the same type, so that
 * Moshi can read it from snake_case JSON keys and Android can pass it through a Parcel.
 * writeToParcel writes the fields in a fixed order and puts an int flag, 0 for null and 1 for
 * present, before each nullable nested object and before the sub-step list.
 * Creator.createFromParcel reads the same sequence back, so any change to one side must be
 * mirrored in the other. Nested steps travel recursively through this same pair.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectionsStep(
        @Json(name = "duration") val duration: RouteDuration,
        @Json(name = "end_location") val endLocation: Coordinates,
        @Json(name = "html_instructions") val htmlInstructions: String,
        @Json(name = "polyline") val polyline: Polyline,
        @Json(name = "start_location") val startLocation: Coordinates,
        @Json(name = "travel_mode") val travelMode: String,
        @Json(name = "distance") val distance: RouteDistance? = null,
        @Json(name = "maneuver") val maneuver: String? = null,
        @Json(name = "steps") val steps: List<DirectionsStep>?,
        @Json(name = "transit_details") val transitDetails: DirectionsTransitDetails?
) : Parcelable {
    /**
     * No special objects such as file descriptors are declared, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the only contract with Creator.createFromParcel. Reordering or
     * adding a field on one side shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        duration.writeToParcel(out, flags)
        endLocation.writeToParcel(out, flags)
        out.writeString(htmlInstructions)
        polyline.writeToParcel(out, flags)
        startLocation.writeToParcel(out, flags)
        out.writeString(travelMode)
        // A 0 or 1 flag marks presence so the reader knows whether a RouteDistance follows.
        if (distance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            distance.writeToParcel(out, flags)
        }
        // maneuver needs no flag because writeString accepts null and readString returns it.
        out.writeString(maneuver)
        // For a present list the flag is followed by the count and then each element. Two
        // sub-steps give 1, 2, step, step, and an empty list gives 1, 0.
        if (steps == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(steps.size)
            steps.forEach { step -> step.writeToParcel(out, flags) }
        }
        if (transitDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            transitDetails.writeToParcel(out, flags)
        }
    }

    /**
     * Rebuilds a step by reading the parcel in exactly the order writeToParcel wrote it.
     */
    class Creator : Parcelable.Creator<DirectionsStep> {
        /**
         * The !! on htmlInstructions and travelMode throws if the parcel holds a null string at
         * those positions.
         */
        override fun createFromParcel(parcel: Parcel): DirectionsStep {
            return DirectionsStep(
                    duration = RouteDuration.CREATOR.createFromParcel(parcel),
                    endLocation = parcelableCreator<Coordinates>().createFromParcel(parcel),
                    htmlInstructions = parcel.readString()!!,
                    polyline = Polyline.CREATOR.createFromParcel(parcel),
                    startLocation = parcelableCreator<Coordinates>().createFromParcel(parcel),
                    travelMode = parcel.readString()!!,
                    distance = if (parcel.readInt() == 0) null else RouteDistance.CREATOR.createFromParcel(parcel),
                    maneuver = parcel.readString(),
                    steps = if (parcel.readInt() == 0) null else {
                        // The count read here sizes the list and sets how many recursive reads
                        // follow.
                        val stepsSize = parcel.readInt()
                        val stepsArray = ArrayList<DirectionsStep>(stepsSize)
                        for (i in 0 until stepsSize) {
                            // Each nested step is read recursively through the companion CREATOR,
                            // which is an instance of this class.
                            stepsArray.add(DirectionsStep.CREATOR.createFromParcel(parcel))
                        }
                        stepsArray
                    },
                    transitDetails = if (parcel.readInt() == 0) null else DirectionsTransitDetails.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DirectionsStep?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DirectionsStep> = Creator()
    }
}
