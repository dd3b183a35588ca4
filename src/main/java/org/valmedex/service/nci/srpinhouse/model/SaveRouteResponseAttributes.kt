/*
 * Holds a saved route's attributes as Moshi reads them, and writes them into an Android parcel in
 * a fixed order that createFromParcel replays field by field. Nested objects write themselves
 * inline, the destination list is prefixed by its count, and each nullable avoid flag gets a
 * presence marker. Any change to the order on one side must be mirrored on the other.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveRouteResponseAttributes(
    @Json(name = "id") val id: Int,
    @Json(name = "hvacSettings") val hvacSettings: SaveRouteHvacSettings,
    @Json(name = "origin") val origin: SaveRouteOrigin,
    @Json(name = "destinations") val destinations: List<SaveRouteDestination>,
    @Json(name = "routeType") val routeType: String? = null,
    @Json(name = "avoidHighway") var avoidHighway: Int? = null,
    @Json(name = "avoidTolls") var avoidTolls: Int? = null,
    @Json(name = "avoidFerries") var avoidFerries: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        hvacSettings.writeToParcel(parcel, flags)
        origin.writeToParcel(parcel, flags)
        // The count prefix tells the reader how many destinations follow, and an empty list writes
        // just 0.
        parcel.writeInt(destinations.size)
        destinations.forEach { it.writeToParcel(parcel, flags) }
        // writeString accepts null and readString returns it, so routeType needs no presence
        // marker.
        parcel.writeString(routeType)
        // A null flag writes only 0, while a value writes 1 and then the value, so avoidHighway =
        // 1 becomes 1, 1.
        avoidHighway?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        avoidTolls?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        avoidFerries?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SaveRouteResponseAttributes> {
        override fun createFromParcel(parcel: Parcel): SaveRouteResponseAttributes {
            val id = parcel.readInt()
            val hvacSettings = SaveRouteHvacSettings.CREATOR.createFromParcel(parcel)
            val origin = SaveRouteOrigin.CREATOR.createFromParcel(parcel)
            val destCount = parcel.readInt()
            // The list is presized to the count just read, which relies on the parcel having been
            // written by writeToParcel.
            val destinations = ArrayList<SaveRouteDestination>(destCount)
            repeat(destCount) {
                destinations.add(SaveRouteDestination.CREATOR.createFromParcel(parcel))
            }
            val routeType = parcel.readString()
            val hasAvoidHighway = parcel.readInt()
            // The value is read only when the marker is non-zero, so a null takes one int and a
            // value takes two, matching the writer.
            val avoidHighway = if (hasAvoidHighway == 0) null else parcel.readInt()
            val hasAvoidTolls = parcel.readInt()
            val avoidTolls = if (hasAvoidTolls == 0) null else parcel.readInt()
            val hasAvoidFerries = parcel.readInt()
            val avoidFerries = if (hasAvoidFerries == 0) null else parcel.readInt()
            return SaveRouteResponseAttributes(
                id, hvacSettings, origin, destinations, routeType,
                avoidHighway, avoidTolls, avoidFerries
            )
        }

        override fun newArray(size: Int): Array<SaveRouteResponseAttributes?> = arrayOfNulls(size)
    }
}
