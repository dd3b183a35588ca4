/*
 * Holds a place's name, tts, phone number, address, coordinates and optional mode and type codes,
 * which Moshi reads from JSON through the annotations and which Android passes between components
 * as a Parcelable. writeToParcel and the private Parcel constructor form a matched pair. The
 * constructor reads the fields back in exactly the order they were written, so both must change
 * together.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only latitude and longitude lack defaults, so every construction, including JSON parsing, must
 * supply them.
 */
@JsonClass(generateAdapter = true)
data class RPLocation(
    @Json(name = "name") val name: String? = null,
    @Json(name = "tts") val tts: String? = null,
    @Json(name = "phoneNumber") val phoneNumber: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "latitudeMode") val latitudeMode: Int? = null,
    @Json(name = "longitudeMode") val longitudeMode: Int? = null,
    @Json(name = "locationType") val locationType: Int? = null,
    @Json(name = "googlePlaceId") val googlePlaceId: String? = null
) : Parcelable {
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray hands back an array filled with nulls.
     */
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<RPLocation> = Creator()
    }

    class Creator : Parcelable.Creator<RPLocation> {
        override fun createFromParcel(source: Parcel): RPLocation = RPLocation(source)
        override fun newArray(size: Int): Array<RPLocation?> = Array(size) { null }
    }

    /**
     * Each nullable Int is stored as a 0/1 presence flag, followed by the value only when the flag
     * is 1. Reading the flag first keeps the later reads aligned with what writeToParcel wrote.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(tts)
        writeString(phoneNumber)
        writeString(address)
        writeDouble(latitude)
        writeDouble(longitude)
        if (latitudeMode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(latitudeMode)
        }
        if (longitudeMode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(longitudeMode)
        }
        if (locationType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(locationType)
        }
        writeString(googlePlaceId)
    }
}
