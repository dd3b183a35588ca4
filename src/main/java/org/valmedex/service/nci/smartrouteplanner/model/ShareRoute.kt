/*
 * Holds origin and destination coordinates plus waypoint latitudes and longitudes in two separate
 * lists. @Json maps these to JSON keys, and the type is passed between Android components as a
 * Parcelable. originLong is typed String?, so it is parceled with writeString and readString
 * instead of a flag and a double. writeToParcel and Creator.createFromParcel must agree field by
 * field on order and encoding. The two waypoint lists each carry their own presence flag and size,
 * so their lengths are stored independently.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ShareRoute(
        @Json(name = "origin_lat")
        val originLat: Double?,
        @Json(name = "origin_lon")
        val originLong: String?,
        @Json(name = "destination_lat")
        val destinationLat: Double?,
        @Json(name = "destination_lon")
        val destinationLong: Double?,
        @Json(name = "wp_lat")
        val wayPointsLat: List<Double>?,
        @Json(name = "wp_lon")
        val wayPointsLong: List<Double>?
) : Parcelable {
        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // originLat is written as flag 0 for null, or flag 1 followed by the double.
                if (originLat == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(originLat)
                }
                // No flag is written here, because writeString records a null string itself and
                // readString returns it as null.
                parcel.writeString(originLong)
                if (destinationLat == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(destinationLat)
                }
                if (destinationLong == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(destinationLong)
                }
                // Each list is written as flag, size, then values. For example, a wayPointsLat of
                // [10.5, 11.0] writes 1, 2, 10.5, 11.0.
                if (wayPointsLat != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(wayPointsLat.size)
                        for (wayPointLat in wayPointsLat) {
                                parcel.writeDouble(wayPointLat)
                        }
                } else {
                        parcel.writeInt(0)
                }
                // wayPointsLong follows wayPointsLat with its own flag and size. A null
                // wayPointsLong writes only 0 and reads back as null even when wayPointsLat is
                // present.
                if (wayPointsLong != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(wayPointsLong.size)
                        for (wayPointLong in wayPointsLong) {
                                parcel.writeDouble(wayPointLong)
                        }
                } else {
                        parcel.writeInt(0)
                }
        }

        /**
         * Mirrors writeToParcel step by step: each readInt consumes either a flag or a count.
         * Adding a field means changing both sides at the same position.
         */
        class Creator : Parcelable.Creator<ShareRoute> {
                override fun createFromParcel(parcel: Parcel): ShareRoute {
                        val originLat: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                        // No flag is read here, which matches the bare writeString in
                        // writeToParcel.
                        val originLong: String? = parcel.readString()
                        val destinationLat: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                        val destinationLong: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                        var wayPointsLat: ArrayList<Double>? = null
                        if (parcel.readInt() != 0) {
                                // The count read after the flag gives the list's initial capacity
                                // and the number of doubles to read.
                                val aux_wayPointsLat = parcel.readInt()
                                wayPointsLat = ArrayList<Double>(aux_wayPointsLat).apply {
                                        repeat(aux_wayPointsLat) { add(parcel.readDouble()) }
                                }
                        }
                        // This is read only after every wayPointsLat double has been consumed,
                        // because the latitude list precedes it in the parcel.
                        var wayPointsLong: ArrayList<Double>? = null
                        if (parcel.readInt() != 0) {
                                val aux_wayPointsLong = parcel.readInt()
                                wayPointsLong = ArrayList<Double>(aux_wayPointsLong).apply {
                                        repeat(aux_wayPointsLong) { add(parcel.readDouble()) }
                                }
                        }
                        return ShareRoute(
                                originLat,
                                originLong,
                                destinationLat,
                                destinationLong,
                                wayPointsLat,
                                wayPointsLong
                        )
                }

                override fun newArray(size: Int): Array<ShareRoute?> = arrayOfNulls(size)
        }

        public companion object {
                @JvmField
                public val CREATOR: Parcelable.Creator<org.valmedex.service.nci.smartrouteplanner.model.ShareRoute> = Creator()
        }
}
