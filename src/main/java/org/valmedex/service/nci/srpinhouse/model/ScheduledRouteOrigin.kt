/*
 * Holds one route origin point that Moshi turns into and out of JSON and that Android can flatten
 * into a Parcel. Only latitude and longitude are required; every other property defaults to null.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order. Each
 * nullable Int goes into the parcel as a presence flag, followed by its value only when the flag
 * is 1.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledRouteOrigin(
        @Json(name = "name")
        val name: String? = null,
        @Json(name = "tts")
        val tts: String? = null,
        @Json(name = "phoneNumber")
        val phoneNumber: String? = null,
        @Json(name = "address")
        val address: String? = null,
        @Json(name = "latitude")
        val latitude: Double,
        @Json(name = "longitude")
        val longitude: Double,
        @Json(name = "latitudeMode")
        val latitudeMode: Int? = null,
        @Json(name = "longitudeMode")
        val longitudeMode: Int? = null,
        @Json(name = "locationType")
        val locationType: Int? = null,
        @Json(name = "googlePlaceId")
        val googlePlaceId: String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScheduledRouteOrigin> = Creator()
    }

    class Creator : Parcelable.Creator<ScheduledRouteOrigin> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. For each nullable Int, the
         * flag is read first and the value only when the flag is nonzero. For example, the ints 1,
         * 5 give 5, while a single 0 gives null and nothing more is read.
         */
        override fun createFromParcel(source: Parcel): ScheduledRouteOrigin = ScheduledRouteOrigin(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readDouble(),
                source.readDouble(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString()
        )

        override fun newArray(size: Int): Array<ScheduledRouteOrigin?> = arrayOfNulls(size)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(tts)
        dest.writeString(phoneNumber)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        // The leading 0 or 1 lets createFromParcel tell null from any real Int, including 0.
        if (latitudeMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(latitudeMode)
        }
        if (longitudeMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(longitudeMode)
        }
        if (locationType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(locationType)
        }
        dest.writeString(googlePlaceId)
    }
}
