/*
 * Holds a photo's name and URI, both required. Moshi converts it to JSON, and it is written to a
 * Parcel as two strings, name then photoUri.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlacesPhoto(
    @field:Json(name = "name")
    val name: String,

    @field:Json(name = "photoUri")
    val photoUri: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(photoUri)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlacesPhoto> {
        override fun createFromParcel(parcel: Parcel): PlacesPhoto = parcel.run {
            // Parcel.readString can return null, so !! throws if either string is missing, because
            // both fields are non-null.
            PlacesPhoto(
                name = readString()!!,
                photoUri = readString()!!
            )
        }

        override fun newArray(size: Int): Array<PlacesPhoto?> = arrayOfNulls(size)
    }
}
