/*
 * Holds three required strings, a country code, a country name and a vehicle URL, decoded from
 * JSON by a generated Moshi adapter and passed between Android components as a Parcelable.
 */
package org.valmedex.service.nci.accountcreation.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleCompatibility(
    @Json(name = "countryCode") val countryCode: String,
    @Json(name = "countryName") val countryName: String,
    @Json(name = "vehicleUrl") val vehicleUrl: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the read order in CREATOR; swapping lines would silently swap
     * field values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(countryCode)
        writeString(countryName)
        writeString(vehicleUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleCompatibility> = object : Parcelable.Creator<VehicleCompatibility> {
            // The !! calls hold because writeToParcel only stores non-null strings; a parcel built
            // any other way with a null fails here.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                VehicleCompatibility(
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }

            override fun newArray(size: Int): Array<VehicleCompatibility?> {
                return arrayOfNulls(size)
            }
        }
    }
}
