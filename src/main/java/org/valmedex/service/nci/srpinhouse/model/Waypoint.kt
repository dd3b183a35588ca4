/*
 * Holds a required location and an optional spot identifier, converted to JSON by the generated
 * adapter and written to parcels field by field.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param location Geographic point location of the waypoint.
 */
@JsonClass(generateAdapter = true)
data class Waypoint(
    @Json(name = "location") val location: Coordinates,
    @Json(name = "spotId") val spotId: String? = null
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them: first location's own parcel data, then
     * the string.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<Coordinates>().createFromParcel(parcel),
        parcel.readString()
    )

    /**
     * location is non-null, so unlike ViaWaypoint it needs no presence flag; writeString accepts a
     * null spotId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        location.writeToParcel(parcel, flags)
        parcel.writeString(spotId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Waypoint> {
        override fun createFromParcel(parcel: Parcel): Waypoint {
            return Waypoint(parcel)
        }

        override fun newArray(size: Int): Array<Waypoint?> {
            return arrayOfNulls(size)
        }
    }
}
