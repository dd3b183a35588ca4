/*
 * Holds the attributes of a route plan, read from JSON by a Moshi-generated adapter under the
 * listed key names, and carries them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel have to handle the fields in the same order, because the parcel stores
 * no field names. Each nullable field is written as a presence int (0 for absent, 1 for present),
 * followed by its value only when present. Booleans are stored as 0 or 1 ints. The nested origin,
 * destination and hvac objects write and read themselves through their own parcel code.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoutePlanDetailAttributes(
    @Json(name = "origin")
    val origin: RoutePlanDetailOrigin,
    @Json(name = "downloadTrafficInfo")
    val downloadTrafficInfo: Boolean,
    @Json(name = "destinations")
    val destinations: List<RoutePlanDetailDestination>,
    @Json(name = "distance")
    val distance: Double?,
    @Json(name = "driveTime")
    val driveTime: Int?,
    @Json(name = "howMuchDelayed")
    val howMuchDelayed: Int?,
    @Json(name = "departureFlag")
    var departureFlag: Boolean?,
    @Json(name = "arrivalFlag")
    var arrivalFlag: Boolean?,
    @Json(name = "estimatedTimeOfDeparture")
    var estimatedTimeOfDeparture: String,
    @Json(name = "estimatedTimeOfArrival")
    val estimatedTimeOfArrival: String,
    @Json(name = "hvacSettings")
    val hvacSettings: RoutePlanDetailHvacSettings?,
    @Json(name = "routeRecalculation")
    val routeRecalculation: Boolean?,
    @Json(name = "notificationOnOffSetting")
    val notificationOnOffSetting: Int,
    @Json(name = "notificationTiming")
    val notificationTiming: Int
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RoutePlanDetailAttributes> = object : Parcelable.Creator<RoutePlanDetailAttributes> {
            // Reads values back in exactly the order writeToParcel wrote them. For a nullable
            // field it reads the marker first, so a 0 marker for distance gives null and no double
            // is consumed. The two readString()!! calls throw if a null string was read.
            override fun createFromParcel(source: Parcel) = RoutePlanDetailAttributes(
                RoutePlanDetailOrigin.CREATOR.createFromParcel(source),
                source.readInt() != 0,
                MutableList(source.readInt()) { RoutePlanDetailDestination.CREATOR.createFromParcel(source) },
                if (source.readInt() == 0) { null } else { source.readDouble() },
                if (source.readInt() == 0) { null } else { source.readInt() },
                if (source.readInt() == 0) { null } else { source.readInt() },
                if (source.readInt() == 0) { null } else { source.readInt() != 0 },
                if (source.readInt() == 0) { null } else { source.readInt() != 0 },
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) { null } else { RoutePlanDetailHvacSettings.CREATOR.createFromParcel(source) },
                if (source.readInt() == 0) { null } else { source.readInt() != 0 },
                source.readInt(),
                source.readInt()
            )

            // Gives the framework an empty array of the requested size when it unparcels arrays of
            // this type.
            override fun newArray(size: Int): Array<RoutePlanDetailAttributes?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * with(dest) makes each bare writeX call go to dest.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        origin.writeToParcel(this, flags)
        writeInt((if (downloadTrafficInfo) 1 else 0))
        // The count comes before the items so the reader can size its MutableList. An empty list
        // writes just 0.
        writeInt(destinations.size)
        destinations.forEach { it.writeToParcel(dest, flags) }
        if (distance == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(distance)
        }
        if (driveTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(driveTime)
        }
        if (howMuchDelayed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(howMuchDelayed)
        }
        if (departureFlag == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // departureFlag is a var, so Kotlin cannot smart-cast it after the null check, and !!
            // unwraps it.
            writeInt(if (departureFlag!!) 1 else 0)
        }
        if (arrivalFlag == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (arrivalFlag!!) 1 else 0)
        }
        // Both time strings are non-null and have no marker. The reader asserts they are non-null.
        writeString(estimatedTimeOfDeparture)
        writeString(estimatedTimeOfArrival)
        if (hvacSettings == null) {
            writeInt(0)
        } else {
            writeInt(1)
            hvacSettings.writeToParcel(dest, flags)
        }
        if (routeRecalculation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (routeRecalculation) 1 else 0)
        }
        // These two non-null ints are written last with no marker, matching the last two reads.
        writeInt(notificationOnOffSetting)
        writeInt(notificationTiming)
    }
}
