/*
 * Holds a route-plan stop read from JSON and passes it between Android components as a Parcelable
 * written by hand. writeToParcel and Creator.createFromParcel must agree field by field. Nullable
 * numbers go as an int flag followed by the value, strings use writeString's own null handling,
 * and id, latitude and longitude are written raw. CREATOR exposes the Creator to the platform.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A stop of a route plan. Only id, latitude and longitude are non-null.
 */
@JsonClass(generateAdapter = true)
data class Destinations(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String?,
    @Json(name = "tts") val tts: String?,
    @Json(name = "phoneNumber") val phoneNumber: Int?,
    @Json(name = "address") val address: String?,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "latitudeMode") val latitudeMode: Int?,
    @Json(name = "longitudeMode") val longitudeMode: Int?,
    @Json(name = "locationType") val locationType: Int?,
    @Json(name = "calculationCondition") val calculationCondition: Int?,
    @Json(name = "googlePlaceId") val googlePlaceId: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "chargingTime") val chargingTime: Double?,
    @Json(name = "chargerType") val chargerType: Int?,
    @Json(name = "soc_Diff") val soc_Diff: Double?
) : Parcelable {

    /**
     * Nothing here holds a file descriptor, so no content flags are set.
     */
    override fun describeContents() = 0

    /**
     * Each nullable number is a flag followed by an optional value, read back in the same order by
     * the Creator.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // Example: a null phoneNumber writes a single int 0, while 5 writes 1 and then 5. Moving
        // one line here without the matching Creator argument shifts every later read.
        with(parcel) {
            writeInt(id)
            writeString(name)
            writeString(tts)
            writeNullableInt(phoneNumber)
            writeString(address)
            writeDouble(latitude)
            writeDouble(longitude)
            writeNullableInt(latitudeMode)
            writeNullableInt(longitudeMode)
            writeNullableInt(locationType)
            writeNullableInt(calculationCondition)
            writeString(googlePlaceId)
            writeString(type)
            writeNullableDouble(chargingTime)
            writeNullableInt(chargerType)
            writeNullableDouble(soc_Diff)
        }
    }

    /**
     * The flag keeps a null distinct from a real 0, which a plain writeInt could not do.
     */
    private fun Parcel.writeNullableInt(value: Int?) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(value)
        }
    }

    /**
     * The flag is written as an int, not a double, and createFromParcel reads it with readInt.
     */
    private fun Parcel.writeNullableDouble(value: Double?) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(value)
        }
    }

    class Creator : Parcelable.Creator<Destinations> {

        /**
         * Kotlin evaluates arguments left to right, so each readInt() == 0 reads a flag before the
         * value beside it. For a null field only the flag is consumed.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Destinations(
                readInt(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt(),
                readString(),
                readDouble(),
                readDouble(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                if (readInt() == 0) null else readDouble(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readDouble()
            )
        }

        /**
         * The array is returned full of nulls, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<Destinations?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field of Destinations, the name Parcel looks up
         * when it recreates the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Destinations> = Creator()
    }
}
