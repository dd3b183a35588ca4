/*
 * Holds the type string and optional attributes of an OTP validation payload. It parcels the type
 * string first, then a 0/1 presence flag, then the attributes' own fields when the flag is 1.
 */
package org.valmedex.service.nci.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateOtpData(
        @Json(name = "type") val type: String?,
        @Json(name = "attributes") val attributes: ValidateOtpAttributes?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the contract with createFromParcel, which reads the string, then the
     * int, then delegates to ValidateOtpAttributes.CREATOR. ValidateOtp embeds this layout after
     * its own flag, so changing it breaks both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        val validateOtpAttributes = attributes
        if (validateOtpAttributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            validateOtpAttributes.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateOtpData> = object : Parcelable.Creator<ValidateOtpData> {
            override fun createFromParcel(parcel: Parcel): ValidateOtpData {
                // Arguments are evaluated left to right, so readString consumes the type before
                // readInt reads the flag.
                return ValidateOtpData(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null
                        else ValidateOtpAttributes.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ValidateOtpData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
