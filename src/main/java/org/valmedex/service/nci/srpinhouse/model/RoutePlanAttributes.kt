/*
 * Holds one route plan's attributes, which are read from JSON by a Moshi-generated adapter and
 * passed between Android components as a Parcelable. writeToParcel writes every property in a
 * fixed order, and the private constructor reads them back in that same order. Each nullable
 * property is preceded by an int marker: 0 means absent and 1 means a value follows. Booleans
 * travel as ints. Because a reader has no field names, any change to one method must be mirrored
 * at the same position in the other.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter maps each JSON key to its property. Nullable keys left out of the JSON
 * take their default of null. The non-null properties that have no default must be present in the
 * JSON, or Moshi fails the parse.
 */
@JsonClass(generateAdapter = true)
data class RoutePlanAttributes(
    @Json(name = "origin") val origin: Origin,
    @Json(name = "downloadTrafficInfo") val downloadTrafficInfo: Boolean,
    @Json(name = "destinations") val destinations: List<ScheduledRouteDestination>,
    @Json(name = "distance") val distance: Double? = null,
    @Json(name = "driveTime") val driveTime: Int? = null,
    @Json(name = "howMuchDelayed") val howMuchDelayed: Int? = null,
    @Json(name = "departureFlag") var departureFlag: Boolean? = null,
    @Json(name = "arrivalFlag") var arrivalFlag: Boolean? = null,
    @Json(name = "estimatedTimeOfDeparture") var estimatedTimeOfDeparture: String,
    @Json(name = "estimatedTimeOfArrival") val estimatedTimeOfArrival: String,
    @Json(name = "hvacSettings") val hvacSettings: HvacSettings? = null,
    @Json(name = "routeRecalculation") val routeRecalculation: Boolean? = null,
    @Json(name = "notificationOnOffSetting") val notificationOnOffSetting: Int? = null,
    @Json(name = "resNotificationOnOffSetting") val resNotificationOnOffSetting: Int? = null,
    @Json(name = "resNotificationTiming") val resNotificationTiming: Int? = null,
    @Json(name = "notificationTiming") val notificationTiming: Int? = null
) : Parcelable {
    // Reads the fields in the same order as writeToParcel writes them
    private constructor(parcel: Parcel) :
            this(
                origin = Origin.CREATOR.createFromParcel(parcel),
                downloadTrafficInfo = parcel.readInt() != 0,
                destinations = (0 until parcel.readInt()).map {
                    // The destination count is read once, when the range is built, and then one
                    // destination is created per index. A count of 0 gives an empty list.
                    ScheduledRouteDestination.CREATOR.createFromParcel(
                        parcel
                    )
                },
                distance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                driveTime = if (parcel.readInt() == 0) null else parcel.readInt(),
                howMuchDelayed = if (parcel.readInt() == 0) null else parcel.readInt(),
                departureFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                arrivalFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                estimatedTimeOfDeparture = parcel.readString()!!,
                estimatedTimeOfArrival = parcel.readString()!!,
                hvacSettings = if (parcel.readInt() == 0) null else HvacSettings.CREATOR.createFromParcel(
                    parcel
                ),
                routeRecalculation = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                notificationOnOffSetting = if (parcel.readInt() == 0) null else parcel.readInt(),
                resNotificationOnOffSetting = if (parcel.readInt() == 0) null else parcel.readInt(),
                resNotificationTiming = if (parcel.readInt() == 0) null else parcel.readInt(),
                notificationTiming = if (parcel.readInt() == 0) null else parcel.readInt(),
            )

    companion object CREATOR : Parcelable.Creator<RoutePlanAttributes> {
        // Delegates to the private constructor, so the parcel must have been produced by
        // writeToParcel.
        override fun createFromParcel(parcel: Parcel) = RoutePlanAttributes(parcel)
        // Every slot of the returned array starts as null.
        override fun newArray(size: Int) = arrayOfNulls<RoutePlanAttributes?>(size)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Origin is non-null, so it is written with no presence marker, and the constructor reads
        // it first.
        origin.writeToParcel(parcel, flags)
        parcel.writeInt(if (downloadTrafficInfo) 1 else 0)
        // The size is written before the elements so the reader knows how many to create. An empty
        // list writes only the size 0.
        destinations.apply {
            parcel.writeInt(this.size)
            this.forEach { it.writeToParcel(parcel, flags) }
        }
        // Marker pattern: a distance of 12.5 writes 1 and then 12.5, while null writes only 0. The
        // reader checks the marker before it reads a value.
        distance.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }
        driveTime.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        howMuchDelayed.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // A nullable Boolean uses two ints. For example, false writes 1 then 0, true writes 1 then
        // 1, and null writes a single 0.
        departureFlag.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        arrivalFlag.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        // Both time strings are non-null, so they are written without a marker. The constructor
        // reads them back with !!.
        parcel.writeString(estimatedTimeOfDeparture)
        parcel.writeString(estimatedTimeOfArrival)
        // A present value is written as a 1 followed by the nested object's own parcel data, which
        // HvacSettings.CREATOR reads back.
        hvacSettings.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        routeRecalculation.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        notificationOnOffSetting.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        resNotificationOnOffSetting.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        resNotificationTiming.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // This is the last field in the parcel. A new property must be added at the same position
        // here and in the private constructor, or every later read is shifted.
        notificationTiming.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
    }
}
