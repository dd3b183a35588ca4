/*
 * Holds a place with optional text and integer fields and a required latitude and longitude. Moshi
 * converts it to JSON, and it can be sent between Android components as a Parcelable.
 * writeToParcel and createFromParcel must read and write the fields in the same order. Each
 * nullable Int is written as a 0 or 1 presence flag, followed by the value only when the flag is
 * 1.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Origin(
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
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(tts)
        writeString(phoneNumber)
        writeString(address)
        writeDouble(latitude)
        writeDouble(longitude)
        // For example, latitudeMode 5 writes 1 then 5, while null writes only 0. This keeps the
        // reader's flag-then-value reads aligned.
        latitudeMode.let {
            if (null == it)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(it)
            }
        }
        longitudeMode.let {
            if (null == it)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(it)
            }
        }
        locationType.let {
            if (null == it)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(it)
            }
        }
        writeString(googlePlaceId)
    }

    /**
     * Returns 0 because no field holds a file descriptor or any other special parcel content.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Origin> {
        override fun createFromParcel(parcel: Parcel): Origin = parcel.run {
            // Kotlin evaluates named arguments in the order they are written here, so the reads
            // follow the write order above. Reordering these lines would shift every later value.
            Origin(
                name = readString(),
                tts = readString(),
                phoneNumber = readString(),
                address = readString(),
                latitude = readDouble(),
                longitude = readDouble(),
                latitudeMode = if (readInt() == 0) null else readInt(),
                longitudeMode = if (readInt() == 0) null else readInt(),
                locationType = if (readInt() == 0) null else readInt(),
                googlePlaceId = readString()
            )
        }

        override fun newArray(size: Int): Array<Origin?> = arrayOfNulls<Origin?>(size)
    }
}
