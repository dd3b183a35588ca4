/*
 * Request body for linking a vehicle, with an optional verification code, an optional
 * proof-of-presence UUID and a required country. It is serialized by Moshi for the network and can
 * be passed between components as a Parcelable.
 */
package org.valmedex.service.nci.addvehicle.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddVehicleRequest(@field:Json(name = "verificationCode") var verificationCode: String?,
    @field:Json(name = "popUuid") var popUuid: String?,
    @field:Json(name = "country") val country: String) : Parcelable {

    /**
     * Starts a request with only the country set, leaving both optional fields null.
     */
    constructor(country: String) : this(null, null, country)


    override fun describeContents(): Int = 0

    /**
     * Fields are written in this order, and createFromParcel has to read them in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verificationCode)
        parcel.writeString(popUuid)
        parcel.writeString(country)
    }

    class Creator : Parcelable.Creator<AddVehicleRequest> {
        override fun createFromParcel(parcel: Parcel): AddVehicleRequest {
            val verificationCode = parcel.readString()
            val popUuid = parcel.readString()
            val countryCode = parcel.readString()
            // The country is asserted non-null; it is always written from a non-null value.
            return AddVehicleRequest(verificationCode, popUuid, countryCode!!)
        }

        override fun newArray(size: Int): Array<AddVehicleRequest?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AddVehicleRequest> = Creator()
    }
}
