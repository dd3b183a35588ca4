/*
 * Holds the target of a limit request and turns it into a JSON HTTP body. createRequestBody wraps
 * this object as SetLimitData(SetLimitValue("MinimumCharge", this)), serializes it with Moshi and
 * tags it with the JSON media type.
 */
package org.valmedex.service.nci.battery.model

import network.JsonMediaTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@JsonClass(generateAdapter = true)
data class SetLimitAttributes(@Json(name = "target") val target: String) {
    fun createRequestBody(): RequestBody {
        val adapt = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<SetLimitData> = adapt.adapter(SetLimitData::class.java)
        return jsonAdapter.toJson(SetLimitData(SetLimitValue("MinimumCharge", this))).toRequestBody(
            JsonMediaTypes.jsonMediaType()
        )
    }

}
