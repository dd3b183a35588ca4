/*
 * Carries a user id and a value named a for the "SrpSets" action. Both default to empty strings;
 * when built from a user id alone, a comes from a newly constructed SRPAModel. createRequestBody
 * wraps them in the same data → type/attributes envelope as the initiate model, under keys "i" and
 * "a". equals and hashCode combine the base class result with both fields. Parceling writes userId
 * then a, and Creator restores them in that order.
 */
package org.valmedex.service.nci.srp.model

import android.annotation.SuppressLint
import android.os.Parcel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData
import network.JsonMediaTypes
import android.os.Parcelable

/**
 * Validation model for SRP
 * a - srpA data
 * i - userId
 */
@JsonClass(generateAdapter = true)
class SRPValidateModel(
        @Json(name = "i")
        var userId: String = "",
        @Json(name = "a")
        var a: String = ""
): BaseResponseData(ACTION_TYPE, null) {

    /**
     * Constructor that automatically generates the SRP A value via SRPAModel
     * @param userId user id
     */
    constructor(userId: String) : this() {
        // this() has already set both fields to ""; userId is replaced here, and a is read from a
        // new SRPAModel on every call of this constructor.
        this.userId = userId
        a = SRPAModel().a
    }

    /**
     * Builds the JSON request body carrying the user id and the SRP A value
     */
    fun createRequestBody() : RequestBody {

        val request = JSONObject()
        val requestData = JSONObject()
        requestData.put("type",ACTION_TYPE)

        val dataAttributes = JSONObject()
        // Both fields are non-null Strings, so both keys are always present, possibly with "" as
        // the value.
        dataAttributes.put("i",userId)
        dataAttributes.put("a",a)

        requestData.put("attributes",dataAttributes)
        request.put("data",requestData)

        return request.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // The base class must also report equality, so two models with the same userId and a can
        // still differ through inherited state.
        if (!super.equals(other)) return false

        val that = other as SRPValidateModel
        return userId == that.userId && a == that.a
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Hashes the same fields that equals compares, on top of the base hash, so equal objects
        // get equal hash codes.
        result = 31 * result + userId.hashCode()
        result = 31 * result + a.hashCode()
        return result
    }

    override fun toString(): String {
        return "SRPValidateModel{" +
                "userId='" + userId + '\'' +
                ", a='" + a + '\'' +
                '}'
    }

    /**
     * Order must match Creator.createFromParcel: userId first, then a.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(a)
    }

    @SuppressLint("ParcelClassLoader")
    class Creator : Parcelable.Creator<SRPValidateModel> {
        /**
         * A null read from the parcel becomes "", keeping both properties non-null.
         */
        override fun createFromParcel(parcel: Parcel): SRPValidateModel {
            return SRPValidateModel(
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<SRPValidateModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SRPValidateModel> = Creator()
        const val ACTION_TYPE = "SrpSets"
    }

}
