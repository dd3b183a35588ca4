/*
 * Holds a via waypoint of a directions route: its location, step index and step interpolation.
 * Moshi reads it from JSON, and it is passed between Android components as a Parcelable. Unlike
 * DirectionsTransitDetails, none of the three properties has a default, so each must be passed to
 * the constructor even when it is null.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectionsViaWaypoint(
        @Json(name = "location") val location: Coordinates?,
        @Json(name = "step_index") val stepIndex: Int?,
        @Json(name = "step_interpolation") val stepInterpolation: Double?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectionsViaWaypoint> = Creator()
    }

    class Creator : Parcelable.Creator<DirectionsViaWaypoint> {
        /**
         * Mirrors writeToParcel's order of location, stepIndex, stepInterpolation, each behind an
         * int flag where 0 means null. The Coordinates creator is obtained through
         * kotlinx.parcelize's parcelableCreator.
         */
        override fun createFromParcel(parcel: Parcel): DirectionsViaWaypoint = DirectionsViaWaypoint(
                location = if (parcel.readInt() == 0) null else parcelableCreator<Coordinates>().createFromParcel(parcel),
                stepIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
                stepInterpolation = if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun newArray(size: Int): Array<DirectionsViaWaypoint?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        if (stepIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stepIndex)
        }
        if (stepInterpolation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(stepInterpolation)
        }
    }
}
