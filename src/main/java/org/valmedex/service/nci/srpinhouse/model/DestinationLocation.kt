/*
 * Holds a destination's latitude and longitude so that it can be decoded from JSON with Moshi,
 * passed between Android components as a Parcelable, and converted to a Maps LatLng.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Destination GPS coordinates.
 *
 * @property latitude Destination latitude
 * @property longitude Destination longitude
 */
@JsonClass(generateAdapter = true)
data class DestinationLocation(
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DestinationLocation> = Creator()
    }

    class Creator : Parcelable.Creator<DestinationLocation> {
        /**
         * Reads latitude and then longitude, the order in which writeToParcel writes them.
         * Changing one order without the other swaps the coordinates.
         */
        override fun createFromParcel(parcel: Parcel): DestinationLocation =
            DestinationLocation(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<DestinationLocation?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    fun toLatLong(): LatLng = LatLng(latitude, longitude)
}
