/*
 * Time zone data tied to a vehicleUuid and GPS position, decoded from JSON by a generated Moshi
 * adapter and carried across Android Parcels. writeToParcel writes the six fields in declaration
 * order: one string, two doubles, then three strings. createFromParcel reads them back in that
 * same order, since a Parcel holds no field names.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SrpTimeZone(
        @Json(name = "vehicleUuid") val vehicleUuid: String,
        @Json(name = "gpsLatitude") val gpsLatitude: Double,
        @Json(name = "gpsLongitude") val gpsLongitude: Double,
        @Json(name = "timezoneId") val timezoneId: String,
        @Json(name = "offsets") val offsets: String,
        @Json(name = "lastUpdateTime") val lastUpdateTime: String
) : Parcelable {
        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(vehicleUuid)
                parcel.writeDouble(gpsLatitude)
                parcel.writeDouble(gpsLongitude)
                parcel.writeString(timezoneId)
                parcel.writeString(offsets)
                parcel.writeString(lastUpdateTime)
        }

        companion object CREATOR : Parcelable.Creator<SrpTimeZone> {
                override fun createFromParcel(parcel: Parcel): SrpTimeZone {
                        // The !! turns a null string read into an exception. writeToParcel writes
                        // only the non-null constructor values, so a parcel it produced yields
                        // strings here.
                        val vehicleUuid = parcel.readString()!!
                        val gpsLatitude = parcel.readDouble()
                        val gpsLongitude = parcel.readDouble()
                        val timezoneId = parcel.readString()!!
                        val offsets = parcel.readString()!!
                        val lastUpdateTime = parcel.readString()!!
                        return SrpTimeZone(vehicleUuid, gpsLatitude, gpsLongitude, timezoneId, offsets, lastUpdateTime)
                }

                override fun newArray(size: Int): Array<SrpTimeZone?> {
                        return arrayOfNulls(size)
                }
        }
}
