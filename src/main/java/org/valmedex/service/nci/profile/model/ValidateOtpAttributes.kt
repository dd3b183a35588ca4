/*
 * Carries the phone number and OTP code for an OTP validation request, and parcels them as two
 * nullable strings.
 */
package org.valmedex.service.nci.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateOtpAttributes(
        @Json(name = "phoneNumber") val phoneNumber: String?,
        @Json(name = "otp") val otp: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads these back in this same order, relying on Kotlin evaluating
        // constructor arguments left to right, so swapping these two lines would swap the values.
        parcel.writeString(phoneNumber)
        parcel.writeString(otp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateOtpAttributes> = object : Parcelable.Creator<ValidateOtpAttributes> {
            override fun createFromParcel(parcel: Parcel): ValidateOtpAttributes {
                return ValidateOtpAttributes(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ValidateOtpAttributes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
