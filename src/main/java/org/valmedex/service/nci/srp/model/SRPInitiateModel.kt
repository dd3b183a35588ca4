/*
 * Holds the user id, salt and verifier that start an SRP exchange, and passes ACTION_TYPE
 * "SrpInitiates" to BaseResponseData. The values are either given as they are (primary
 * constructor, Parcel) or derived from a user id and PIN through SRPEnrollModel. createRequestBody
 * nests the three values in a data → type/attributes JSON envelope. writeToParcel and Creator
 * round-trip the same three strings in one fixed order.
 */
package org.valmedex.service.nci.srp.model

import network.JsonMediaTypes
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData

/**
 * Initialization data for SRP
 */
@JsonClass(generateAdapter = true)
data class SRPInitiateModel(
    @Json(name = "i")
    var userId: String?,
    @Json(name = "s")
    var salt: String?,
    @Json(name = "v")
    var verifier: String?
): BaseResponseData(ACTION_TYPE, null) {

    /**
     * Constructor that uses SRPEnrollModel to generate the salt and verifier values
     * @param userId user id
     * @param pinCode user's pin code
     */
    constructor(userId: String, pinCode: String) : this(userId, null, null ) {
        // The primary constructor has already run with null salt and verifier; both are then
        // overwritten from the SRPEnrollModel built for the same user id and PIN.
        val enrollModel = SRPEnrollModel(userId, pinCode)
        this.salt = enrollModel.salt
        this.verifier = enrollModel.verifier
    }

    /**
     * Builds the JSON request body carrying the user id, verifier and salt
     */
    fun createRequestBody() : RequestBody {

        val request = JSONObject()
        val requestData = JSONObject()
        requestData.put("type",ACTION_TYPE)

        val dataAttributes = JSONObject()
        // org.json's put removes the key when the value is null, so any null field is left out of
        // the attributes object rather than sent as JSON null.
        dataAttributes.put("i",userId)
        dataAttributes.put("v",verifier)
        dataAttributes.put("s",salt)

        requestData.put("attributes",dataAttributes)
        request.put("data",requestData)

        return request.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    /**
     * Only these three strings are written, in the order userId, salt, verifier. The restored
     * object gets every other property from its constructor chain.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(salt)
        out.writeString(verifier)
    }

    @SuppressLint("ParcelClassLoader")
    class Creator : Parcelable.Creator<SRPInitiateModel> {
        /**
         * Reads in the same order writeToParcel wrote; readString may yield null, which the
         * nullable parameters accept.
         */
        override fun createFromParcel(parcel: Parcel): SRPInitiateModel {
            return SRPInitiateModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SRPInitiateModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SRPInitiateModel> = Creator()
        const val ACTION_TYPE = "SrpInitiates"
    }

}
