/*
 * Holds an optional notification threshold string and can serialize itself, wrapped in a
 * ChargeValueData, into an HTTP request body.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@JsonClass(generateAdapter = true)
data class ChargeValueAttributes(
    @Json(name = "notificationThreshold")
    val notificationThreshold: String? = null,
) {
    /**
     * Builds a JSON request body that wraps these attributes in a "Car" charge value.
     */
    fun createRequestBody(): RequestBody {
        // Builds a new Moshi on each call. With threshold "80" the JSON is
        // {"data":{"type":"Car","attributes":{"notificationThreshold":"80"}}}, and Moshi leaves
        // out a null threshold by default.
        val json = Moshi.Builder().build().adapter(ChargeValueData::class.java)
            .toJson(
                ChargeValueData(
                    car = ChargeValue(type = "Car", attributes = this)
                )
            )
        return json.toRequestBody(JsonMediaTypes.jsonMediaType())
    }
}
