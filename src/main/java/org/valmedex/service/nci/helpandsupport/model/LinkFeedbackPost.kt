/*
 * Holds a feedback submission's device, app, vehicle and feedback-text strings, builds a JSON
 * request body from them for OkHttp, and lets the object pass between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must list the fields in the same order,
 * because strings are read back by position.
 */
package org.valmedex.service.nci.helpandsupport.model

import network.JsonMediaTypes

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class LinkFeedbackPost(

    @Json(name = "phoneType")
    var phoneType: String?,

    @Json(name = "appVersion")
    var appVersion: String?,

    @Json(name = "os")
    var os: String?,

    @Json(name = "osVersion")
    var osVersion: String?,

    @Json(name = "vehicleType")
    var vehicleType: String?,

    @Json(name = "modelYear")
    var modelYear: String?,

    @Json(name = "brandAndRegion")
    var brandAndRegion: String?,

    @Json(name = "feedbackContent")
    var feedbackContent: String?

) : Parcelable {

    fun createRequestBody(): RequestBody {

        // Keys repeat the @Json names. JSONObject.put with a null value removes the key, so any
        // null field is left out of the body.
        val json = JSONObject()
        json.put("phoneType", phoneType)
        json.put("appVersion", appVersion)
        json.put("os", os)
        json.put("osVersion", osVersion)
        json.put("vehicleType", vehicleType)
        json.put("modelYear", modelYear)
        json.put("brandAndRegion", brandAndRegion)
        json.put("feedbackContent", feedbackContent)

        // Serialises the fields to a compact JSON string and wraps it in an OkHttp body typed by
        // JsonMediaTypes.
        return json.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.phoneType)
        out.writeString(this.appVersion)
        out.writeString(this.os)
        out.writeString(this.osVersion)
        out.writeString(this.vehicleType)
        out.writeString(this.modelYear)
        out.writeString(this.brandAndRegion)
        out.writeString(this.feedbackContent)
    }

    class Creator : Parcelable.Creator<LinkFeedbackPost> {
        override fun createFromParcel(parcel: Parcel): LinkFeedbackPost =
            LinkFeedbackPost(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        /**
         * The Parcelable machinery uses this to allocate typed arrays, whose slots start as null.
         */
        override fun newArray(size: Int): Array<LinkFeedbackPost?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkFeedbackPost> = Creator()
    }
}
