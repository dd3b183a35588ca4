/*
 * Holds an optional latitude and longitude, converts them to a Maps LatLng, and packs them into an
 * Android Parcel; writeToParcel and Creator must use the same layout in the same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
Model class which holds the location details of a specified place
 */
@JsonClass(generateAdapter = true)
data class MyPlaceLocation(
    @Json(name = "latitude")
    val latitude: Double? = null,

    @Json(name = "longitude")
    val longitude: Double? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null unless both coordinates are present, since LatLng needs two values.
     */
    fun toLatLong(): LatLng? {
        if (latitude == null || longitude == null) return null
        return LatLng(latitude, longitude)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each coordinate is written as an int flag, 0 for null and 1 for present, followed by the
        // double only when present; latitude comes before longitude.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }

        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyPlaceLocation> = Creator()
    }

    class Creator : Parcelable.Creator<MyPlaceLocation> {
        /**
         * Reads flag-then-value pairs in the order they were written, latitude first.
         */
        override fun createFromParcel(parcel: Parcel): MyPlaceLocation {
            return MyPlaceLocation(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<MyPlaceLocation?> = arrayOfNulls(size)
    }
}
