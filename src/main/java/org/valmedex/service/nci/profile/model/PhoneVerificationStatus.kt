/*
 * Holds a phone number and its verification status as two nullable strings, read from JSON through
 * the Moshi adapter and passed between Android components as a Parcelable. The parcel form is the
 * two strings in declaration order, and CREATOR must read them back in that same order.
 */
package org.valmedex.service.nci.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneVerificationStatus(
    @Json(name = "phoneNumber")
    val phoneNumber: String?,

    @Json(name = "verifyStatus")
    val verifyStatus: String?
) : Parcelable {


    override fun writeToParcel(out: Parcel, flags: Int) {

        // Write order must match createFromParcel, phoneNumber first and then verifyStatus; a null
        // string is written as a null marker and reads back as null.
        out.writeString(phoneNumber)
        out.writeString(verifyStatus)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneVerificationStatus> {
            override fun createFromParcel(parcel: Parcel): PhoneVerificationStatus {
                val phoneVerificationStatus = PhoneVerificationStatus(
                    phoneNumber = parcel.readString(),
                    verifyStatus = parcel.readString()
                )
                return phoneVerificationStatus
            }

            override fun newArray(size: Int): Array<PhoneVerificationStatus?> {
                return arrayOfNulls<PhoneVerificationStatus?>(size)
            }
        }
    }

}
