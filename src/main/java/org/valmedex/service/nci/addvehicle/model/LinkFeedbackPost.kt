/*
 * Holds eight optional text fields of a feedback report and moves them three ways: as a JSON
 * request body from createRequestBody, through an Android Parcel via writeToParcel and the nested
 * Creator, and through Moshi with the adapter the annotation asks to be generated. The Parcel path
 * works only while writeToParcel and createFromParcel keep the same field order.
 */
package org.valmedex.service.nci.addvehicle.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import network.JsonMediaTypes

@JsonClass(generateAdapter = true)
data class LinkFeedbackPost(
    @field:Json(name = "phoneType")
    var phoneType: String?,

    @field:Json(name = "appVersion")
    var appVersion: String?,

    @field:Json(name = "os")
    var os: String?,

    @field:Json(name = "osVersion")
    var osVersion: String?,

    @field:Json(name = "vehicleType")
    var vehicleType: String?,

    @field:Json(name = "modelYear")
    var modelYear: String?,

    @field:Json(name = "brandAndRegion")
    var brandAndRegion: String?,

    @field:Json(name = "feedbackContent")
    var feedbackContent: String?
) : Parcelable {

    /**
     * The body is built with org.json, not Moshi, and JSONObject.put with a null value removes
     * that key. So any unset field is left out of the sent JSON rather than sent as null.
     */
    fun createRequestBody(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("phoneType", this.phoneType)
        jsonObject.put("appVersion", this.appVersion)
        jsonObject.put("os", this.os)
        jsonObject.put("osVersion", this.osVersion)
        jsonObject.put("vehicleType", this.vehicleType)
        jsonObject.put("modelYear", this.modelYear)
        jsonObject.put("brandAndRegion", this.brandAndRegion)
        jsonObject.put("feedbackContent", this.feedbackContent)
        return jsonObject.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the strings in constructor order. Creator reads them back by position, so reordering
     * these calls, or adding a field on one side only, shifts values into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(phoneType)
            writeString(appVersion)
            writeString(os)
            writeString(osVersion)
            writeString(vehicleType)
            writeString(modelYear)
            writeString(brandAndRegion)
            writeString(feedbackContent)
        }
    }

    class Creator : Parcelable.Creator<LinkFeedbackPost> {
        override fun createFromParcel(parcel: Parcel): LinkFeedbackPost {
            return LinkFeedbackPost(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LinkFeedbackPost?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for the creator when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LinkFeedbackPost> = Creator()
    }
}
