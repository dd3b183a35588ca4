/*
 * Holds one route origin's name, speech text, phone, address, coordinates, three optional integer
 * codes and place id, read from JSON by the Moshi-generated adapter and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, because a Parcel carries no field names and a mismatch would shift every
 * later read.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoutePlanDetailOrigin(
        @Json(name = "name") val name: String?,
        @Json(name = "tts") val tts: String?,
        @Json(name = "phoneNumber") val phoneNumber: String?,
        @Json(name = "address") val address: String?,
        @Json(name = "latitude") val latitude: Double,
        @Json(name = "longitude") val longitude: Double,
        @Json(name = "latitudeMode") val latitudeMode: Int?,
        @Json(name = "longitudeMode") val longitudeMode: Int?,
        @Json(name = "locationType") val locationType: Int?,
        @Json(name = "googlePlaceId") val googlePlaceId: String?
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(tts)
        parcel.writeString(phoneNumber)
        parcel.writeString(address)
        // Latitude and longitude are non-null Doubles, so they are written unconditionally with no
        // presence flag.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // Each nullable Int is written as a presence flag followed by the value only when it is
        // present. For example, null writes the single int 0, while 5 writes 1 and then 5.
        // createFromParcel relies on this to tell null apart from a real zero.
        latitudeMode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        longitudeMode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        locationType.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(googlePlaceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoutePlanDetailOrigin> {
            // Reads each field back in write order. For the three optional ints, a flag of 0
            // yields null without consuming a second int, and any other flag reads the value that
            // follows.
            override fun createFromParcel(parcel: Parcel) = RoutePlanDetailOrigin(
                    parcel.readString(), // name
                    parcel.readString(), // tts
                    parcel.readString(), // phoneNumber
                    parcel.readString(), // address
                    parcel.readDouble(), // latitude
                    parcel.readDouble(), // longitude
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }, // latitudeMode
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }, // longitudeMode
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }, // locationType
                    parcel.readString() // googlePlaceId
            )

            override fun newArray(size: Int) = arrayOfNulls<RoutePlanDetailOrigin>(size)
        }
    }
}
