/*
 * Holds an OTP validation payload with one optional data object and builds an OkHttp JSON request
 * body from it. It also travels through Android Parcels by writing a presence flag before the
 * nested ValidateOtpData.
 */
package org.valmedex.service.nci.profile.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class ValidateOtp(
        @Json(name = "data") val data: ValidateOtpData? = null
) : Parcelable {
    /**
     * Produces {"data":{"type":"ValidateOtp","attributes":{...}}}. The type string is this class's
     * simple name, not data.type, and phoneNumber or otp is left out when null. If data is null,
     * attributes is an empty object.
     */
    fun createRequestBody(): RequestBody {
        val jsonRequest = JSONObject()
        val jsonData = JSONObject()
        jsonData.put(KEY_TYPE, ValidateOtp::class.java.simpleName)

        val jsonAttributes = JSONObject()
        val phoneNumber = this.data?.attributes?.phoneNumber
        if (phoneNumber != null) {
            jsonAttributes.put(KEY_PHONE_NUMBER, phoneNumber)
        }
        val otp = this.data?.attributes?.otp
        if (otp != null) {
            jsonAttributes.put(KEY_OTP, otp)
        }

        jsonData.put("attributes", jsonAttributes)
        jsonRequest.put("data", jsonData)
        return jsonRequest.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val validateOtpData = data
        if (validateOtpData == null) {
            // The 0/1 flag tells createFromParcel whether nested fields follow; it reads this int
            // first, then hands the rest to ValidateOtpData.CREATOR only when the flag is 1.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            validateOtpData.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateOtp> = object : Parcelable.Creator<ValidateOtp> {
            override fun createFromParcel(parcel: Parcel): ValidateOtp {
                return ValidateOtp(
                        if (parcel.readInt() == 0) null
                        else ValidateOtpData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ValidateOtp?> {
                return arrayOfNulls(size)
            }
        }

        const val KEY_TYPE = "type"
        const val KEY_PHONE_NUMBER = "phoneNumber"
        const val KEY_OTP = "otp"
    }
}
