/*
 * Models a route waypoint that can be passed between Android components as a Parcelable and read
 * from or written to JSON through Moshi. Name, duration and distance may be null, while
 * locationMode, uidRoot and type fall back to defaults when omitted. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order, because a Parcel holds
 * only positional values.
 */
package org.valmedex.service.nci.senddestination.model.waypoint

import direction.FeatureFlags

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WayPoint(
    val name: String?,
    val duration: Int?,
    val distance: String?,
    val locationMode: FeatureFlags = FeatureFlags.MODE_WALKING,
    var uidRoot: Double = Math.random(),
    var type: String = TYPE_USER_LOCATION,
) : Parcelable {
    companion object {
        const val TYPE_WORK = "TYPE_WORK"
        const val TYPE_HOME = "TYPE_HOME"
        const val TYPE_CONTACTS = "TYPE_CONTACTS"
        const val TYPE_USER_LOCATION = "TYPE_USER_LOCATION"
        const val TYPE_WAYPOINT = "TYPE_WAYPOINT"
        const val TYPE_WAYPOINT_A = "TYPE_WAYPOINT_A"
        const val TYPE_WAYPOINT_B = "TYPE_WAYPOINT_B"
        const val TYPE_WAYPOINT_C = "TYPE_WAYPOINT_C"
        const val TYPE_WAYPOINT_D = "TYPE_WAYPOINT_D"
        const val TYPE_WAYPOINT_E = "TYPE_WAYPOINT_E"
        const val TYPE_VEHICLE_LOCATION = "TYPE_VEHICLE_LOCATION"
        const val TYPE_DESTINATION = "TYPE_DESTINATION"

        /**
         * JvmField turns CREATOR into a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WayPoint> = Creator()
    }

    class Creator : Parcelable.Creator<WayPoint> {
        override fun createFromParcel(parcel: Parcel): WayPoint {
            val name = parcel.readString()
            // A presence flag comes first: 0 means null and nothing else follows, while any other
            // value means the next int is the duration.
            val duration = if (parcel.readInt() == 0) null else parcel.readInt()
            val distance = parcel.readString()
            // The mode travels as its enum constant name, so valueOf throws if the name is
            // unknown, and the !! throws if a null string was written.
            val features = FeatureFlags.valueOf(parcel.readString()!!)
            val uidRoot = parcel.readDouble()
            val type = parcel.readString()!!
            return WayPoint(name, duration, distance, features, uidRoot, type)
        }

        override fun newArray(size: Int): Array<WayPoint?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            // For example, a duration of 5 writes the ints 1 and 5, while a null duration writes
            // only 0.
            if (duration == null) writeInt(0) else {
                writeInt(1)
                writeInt(duration)
            }
            writeString(distance)
            writeString(locationMode.name)
            writeDouble(uidRoot)
            writeString(type)
        }
    }

    override fun describeContents(): Int = 0
}
