package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param location Via waypoint geographic point location.
 * @param stepIndex Index of the route step of the related waypoint.
 * @param stepInterpolation Interpolation value of the related waypoint within its step.
 */
@JsonClass(generateAdapter = true)
data class ViaWaypoint(
    @Json(name = "location") val location: Coordinates? = null,
    @Json(name = "step_index") val stepIndex: Int? = null,
    @Json(name = "step_interpolation") val stepInterpolation: Double? = null
) : Parcelable {
    // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcelableCreator<Coordinates>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readDouble() else null) {
    }

    /**
     * Write order must match the Parcel constructor: for each of location, stepIndex and
     * stepInterpolation, a presence flag and then the value. Reordering either side misreads every
     * later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Right after flag 1, parcelableCreator<Coordinates>().createFromParcel reads back exactly what
            // this call writes.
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static CREATOR. Naming the companion object CREATOR provides that
     * field.
     */
    companion object CREATOR : Parcelable.Creator<ViaWaypoint> {
        override fun createFromParcel(parcel: Parcel): ViaWaypoint {
            return ViaWaypoint(parcel)
        }

        override fun newArray(size: Int): Array<ViaWaypoint?> {
            return arrayOfNulls(size)
        }
    }
}
