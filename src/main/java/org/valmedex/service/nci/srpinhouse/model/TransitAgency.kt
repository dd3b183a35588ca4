/*
 * Transit agency with an optional name, phone and url. It maps to JSON keys of the same names and
 * can be carried between Android components as a Parcelable.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAgency(
    @Json(name = "name") val name: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "url") val url: String?
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them; a null from readString is
     * accepted because every field is nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitAgency> {
            override fun createFromParcel(parcel: Parcel): TransitAgency = TransitAgency(parcel)
            override fun newArray(size: Int): Array<TransitAgency?> = arrayOfNulls(size)
        }
    }
}
