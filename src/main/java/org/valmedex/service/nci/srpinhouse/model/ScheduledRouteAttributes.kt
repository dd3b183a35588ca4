/*
 * Maps a scheduled route's settings between JSON and Android parcels. Moshi fills the constructor
 * from JSON keys. writeToParcel and Creator.createFromParcel form a matched pair that must stay in
 * the same field order: each nullable non-string field is written as a presence int (0 or 1)
 * followed by its value only when present. Origin, destinations and HVAC settings are delegated to
 * their own types' parcel methods and CREATOR objects.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, so downloadTrafficInfo and destinations must be in the JSON.
 * notificationOnOffSetting falls back to 1 when its key is absent, while the other optional fields
 * fall back to null.
 */
@JsonClass(generateAdapter = true)
data class ScheduledRouteAttributes(
    @Json(name = "origin")
    val origin: ScheduledRouteOrigin? = null,
    @Json(name = "downloadTrafficInfo")
    val downloadTrafficInfo: Boolean,
    @Json(name = "destinations")
    val destinations: List<ScheduledRouteDestination>,
    @Json(name = "distance")
    val distance: Double? = null,
    @Json(name = "driveTime")
    val driveTime: Int? = null,
    @Json(name = "departureFlag")
    val departureFlag: Boolean? = null,
    @Json(name = "arrivalFlag")
    val arrivalFlag: Boolean? = null,
    @Json(name = "estimatedTimeOfDeparture")
    val estimatedTimeOfDeparture: String? = null,
    @Json(name = "estimatedTimeOfArrival")
    val estimatedTimeOfArrival: String? = null,
    @Json(name = "hvacSettings")
    val hvacSettings: ScheduledRouteHvacSettings? = null,
    @Json(name = "routeRecalculation")
    val routeRecalculation: Boolean? = null,
    @Json(name = "notificationOnOffSetting")
    val notificationOnOffSetting: Int? = 1,
    @Json(name = "notificationTiming")
    val notificationTiming: Int? = null,
    @Json(name = "resNotificationOnOffSetting")
    val resNotificationOnOffSetting: Int? = null,
    @Json(name = "resNotificationTiming")
    val resNotificationTiming: Int? = null,
    @Json(name = "smartIC")
    val smartIC: Int? = null,
    @Json(name = "recalculationAPI")
    val reCalculationApi: Int? = null
) : Parcelable {
    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents() = 0

    /**
     * Booleans go out as ints: 1 for true, 0 for false. An optional Boolean therefore takes two
     * ints; for example, departureFlag = false writes 1 then 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (origin == null) writeInt(0) else {
                writeInt(1)
                origin.writeToParcel(this, flags)
            }
            writeInt(if (downloadTrafficInfo) 1 else 0)
            // The count prefix lets the reader size its list. For example, two destinations write
            // 2 and then two destination records back to back.
            writeInt(destinations.size)
            for (element in this@ScheduledRouteAttributes.destinations) {
                element.writeToParcel(this, flags)
            }
            if (distance == null) writeInt(0) else {
                writeInt(1)
                writeDouble(distance)
            }
            if (driveTime == null) writeInt(0) else {
                writeInt(1)
                writeInt(driveTime)
            }
            if (departureFlag == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (departureFlag) 1 else 0)
            }
            if (arrivalFlag == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (arrivalFlag) 1 else 0)
            }
            // writeString stores null itself, so these two strings need no presence int.
            writeString(estimatedTimeOfDeparture)
            writeString(estimatedTimeOfArrival)
            if (hvacSettings == null) writeInt(0) else {
                writeInt(1)
                hvacSettings.writeToParcel(this, flags)
            }
            if (routeRecalculation == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (routeRecalculation) 1 else 0)
            }
            if (notificationOnOffSetting == null) writeInt(0) else {
                writeInt(1)
                writeInt(notificationOnOffSetting)
            }
            if (notificationTiming == null) writeInt(0) else {
                writeInt(1)
                writeInt(notificationTiming)
            }
            if (resNotificationOnOffSetting == null) writeInt(0) else {
                writeInt(1)
                writeInt(resNotificationOnOffSetting)
            }
            if (resNotificationTiming == null) writeInt(0) else {
                writeInt(1)
                writeInt(resNotificationTiming)
            }
            if (smartIC == null) writeInt(0) else {
                writeInt(1)
                writeInt(smartIC)
            }
            if (reCalculationApi == null) writeInt(0) else {
                writeInt(1)
                writeInt(reCalculationApi)
            }
        }
    }

    /**
     * Kotlin evaluates constructor arguments left to right, so the argument order here is the read
     * order. It must mirror writeToParcel exactly, or every later field shifts. For example, a
     * null distance reads a 0 and yields null, and the next readInt is driveTime's presence int. A
     * present notificationOnOffSetting is restored as written. An absent one is passed as an
     * explicit null, so the default of 1 is not applied on this path.
     */
    class Creator : Parcelable.Creator<ScheduledRouteAttributes> {
        override fun createFromParcel(parcel: Parcel) = ScheduledRouteAttributes(
            if (parcel.readInt() == 0) null else ScheduledRouteOrigin.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            MutableList(parcel.readInt()) { ScheduledRouteDestination.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ScheduledRouteHvacSettings.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else (parcel.readInt())
        )

        /**
         * Called by the framework when it needs typed arrays of this class, for example for arrays
         * in a Parcel.
         */
        override fun newArray(size: Int) = arrayOfNulls<ScheduledRouteAttributes>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledRouteAttributes> = Creator()
    }
}
