/*
 * Holds the attributes of one trip: an origin, a list of destinations, departure and arrival time
 * strings, optional distance, drive time and flags, optional HVAC settings and four notification
 * settings. Moshi builds it from JSON, and Android passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep exactly the same field order, because the
 * parcel stores bare values with no names. Each nullable field is written as an int presence flag,
 * and booleans are written as ints.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * If the hvacSettings key is missing from the JSON, the generated adapter uses the default
 * RPHvacSettings() instead of null. Fields with no default, such as origin and both time strings,
 * must be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class RPAttributes(

    @Json(name = "origin") val origin: RPLocation,
    @Json(name = "downloadTrafficInfo") val downloadTrafficInfo: Boolean,
    @Json(name = "destinations") val destinations: List<RPDestination>,
    @Json(name = "distance") val distance: Double? = null,
    @Json(name = "driveTime") val driveTime: Int? = null,
    @Json(name = "departureFlag") val departureFlag: Boolean? = null,
    @Json(name = "arrivalFlag") val arrivalFlag: Boolean? = null,
    @Json(name = "estimatedTimeOfDeparture") val estimatedTimeOfDeparture: String,
    @Json(name = "estimatedTimeOfArrival") val estimatedTimeOfArrival: String,
    @Json(name = "hvacSettings") val hvacSettings: RPHvacSettings? = RPHvacSettings(),
    @Json(name = "routeRecalculation") val routeRecalculation: Boolean? = null,
    @Json(name = "notificationOnOffSetting") var notificationOnOffSetting: Int? = null,
    @Json(name = "notificationTiming") var notificationTiming: Int? = null,
    @Json(name = "resNotificationOnOffSetting") var resNotificationOnOffSetting: Int? = null,
    @Json(name = "resNotificationTiming") var resNotificationTiming: Int? = null,
) : Parcelable {
    // Nullable values are stored behind a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        RPLocation.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        MutableList(parcel.readInt()) { RPDestination.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else RPHvacSettings.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Every write here must match a read in the Parcel constructor, in the same position. If a
     * field is added or moved on only one side, each later field is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        origin.writeToParcel(parcel, flags)
        parcel.writeInt(if (downloadTrafficInfo) 1 else 0)
        // The count comes before the elements so the reader knows how many to rebuild. For two
        // destinations this writes 2, then each destination's own data.
        parcel.writeInt(destinations.size)
        destinations.forEach { it.writeToParcel(parcel, flags) }
        // With a distance of 12.5 this writes 1 and then 12.5. With null it writes only 0, and the
        // reader then skips readDouble.
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
        if (driveTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(driveTime)
        }
        if (departureFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A false departureFlag writes 1 and then 0, which keeps it distinct from null, which
            // writes only 0.
            parcel.writeInt(if (departureFlag) 1 else 0)
        }
        if (arrivalFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (arrivalFlag) 1 else 0)
        }

        // These two strings have no presence flag because they are non-null, and the reader's !!
        // depends on that.
        parcel.writeString(estimatedTimeOfDeparture)
        parcel.writeString(estimatedTimeOfArrival)

        // The HVAC settings write their own nested layout after the flag, using RPHvacSettings'
        // writeToParcel.
        if (hvacSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hvacSettings.writeToParcel(parcel, flags)
        }

        if (routeRecalculation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (routeRecalculation) 1 else 0)
        }

        // These fields are var, so Kotlin cannot smart-cast them after the null check, and !! is
        // needed.
        if (notificationOnOffSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(notificationOnOffSetting!!)
        }
        if (notificationTiming == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(notificationTiming!!)
        }
        if (resNotificationOnOffSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resNotificationOnOffSetting!!)
        }
        if (resNotificationTiming == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resNotificationTiming!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * when it rebuilds an instance.
     */
    companion object CREATOR : Parcelable.Creator<RPAttributes> {
        override fun createFromParcel(parcel: Parcel): RPAttributes {
            return RPAttributes(parcel)
        }

        /**
         * The returned array is all nulls, and the caller fills it.
         */
        override fun newArray(size: Int): Array<RPAttributes?> {
            return arrayOfNulls(size)
        }
    }

}
