/*
 * Holds a value string with its format. Moshi reads them from the value and format keys, and they
 * cross a Parcel as two strings in that order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceHolderData(
    @field:Json(name = "value") var value: String?,
    @field:Json(name = "format") val format: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceHolderData> = object : Parcelable.Creator<PlaceHolderData> {
            override fun createFromParcel(parcel: Parcel): PlaceHolderData = PlaceHolderData(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<PlaceHolderData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(format)
    }
}
