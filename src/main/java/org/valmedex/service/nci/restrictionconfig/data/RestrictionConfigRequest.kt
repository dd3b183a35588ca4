/*
 * Request model for the restriction config call, holding four strings. Moshi maps them to the JSON
 * keys language, brand, region and dateAndTime, and the parcel methods write and read them in one
 * fixed order.
 */
package org.valmedex.service.nci.restrictionconfig.data

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Restriction config request, serialized with Moshi and passable through a Parcel.
 */
@JsonClass(generateAdapter = true)
data class RestrictionConfigRequest(
    @Json(name = "language") val languageCode: String,
    val brand: String,
    val region: String,
    @Json(name = "dateAndTime")
    val currentTime: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel, because a Parcel stores
     * values without field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(languageCode)
        writeString(brand)
        writeString(region)
        writeString(currentTime)
    }

    companion object CREATOR : Parcelable.Creator<RestrictionConfigRequest> {
        /**
         * Each !! throws if the parcel yields a null string, so all four values must have been
         * written as non-null.
         */
        override fun createFromParcel(parcel: Parcel) = RestrictionConfigRequest(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<RestrictionConfigRequest>(size)
    }
}
