/*
 * Wraps a country code for a phone-verification request and turns it into an OkHttp JSON request
 * body of the form {"country": code}.
 */
package org.valmedex.service.nci.profile.model

import network.JsonMediaTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class CountryCodeForPhoneVerification(

    @Json(name = "country")
    val countryCode: String

) {
    /**
     * Returns null instead of throwing when JSONObject reports a JSONException, so callers must
     * cope with a missing body.
     */
    fun createRequestBody(): RequestBody? {
        try {
            val json = JSONObject()
            json.put("country", countryCode)
            val requestBody = json.toString()
            return (requestBody.toRequestBody(JsonMediaTypes.jsonMediaType()))
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }
}
