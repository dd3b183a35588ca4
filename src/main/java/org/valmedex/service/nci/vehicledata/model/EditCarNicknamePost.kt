/*
 * Holds a vehicle nickname and UUID that can be parceled and read or written by Moshi. It can also
 * turn itself into a JSON request body for OkHttp.
 */
package org.valmedex.service.nci.vehicledata.model

import network.JsonMediaTypes
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Specialized class for updating the car nickname.
 *
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class EditCarNicknamePost(
        @Json(name = "vehicleNickName")
        var vehicleNickName: String?,

        @Json(name = "vehicleUuid")
        var vehicleUuid: String?
) : Parcelable {

        /**
         * Builds a request body object
         *
         * @return RequestBody
         */
        fun createRequestBody(): RequestBody {
                // JSONObject.put with a null value removes the key, so a null nickname or UUID is
                // left out of the body instead of being sent as null.
                val rawRequestBody = JSONObject().apply {
                        put("vehicleNickName", vehicleNickName)
                        put("vehicleUuid", vehicleUuid)
                }.toString()

                return rawRequestBody.toRequestBody(JsonMediaTypes.jsonMediaType())
        }
}
