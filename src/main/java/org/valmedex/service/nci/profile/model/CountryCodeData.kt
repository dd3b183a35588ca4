/*
 * Holds one country's code, name and dialing code, each nullable, read from JSON under the same
 * key names and carried between Android components as a Parcelable.
 */
package org.valmedex.service.nci.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryCodeData(

    @Json(name = "countryCode")
    val countryCode: String?,

    @Json(name = "countryName")
    val countryName: String?,

    @Json(name = "dialingCode")
    val dialingCode: String?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the three strings by position only; createFromParcel reads them back in this exact
     * order, so reordering either side swaps fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(countryCode)
            writeString(countryName)
            writeString(dialingCode)
        }
    }

    companion object CREATOR : Parcelable.Creator<CountryCodeData> {
        override fun createFromParcel(source: Parcel) = CountryCodeData(
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<CountryCodeData?> {
            return arrayOfNulls(size)
        }
    }

}
