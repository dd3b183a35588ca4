/*
 * WakeUpStatus is a response type with no fields of its own, serialized by its generated Moshi
 * adapter. Its companion supplies a Parcelable creator and builds the JSON request body for the
 * wake-up call.
 */
package org.valmedex.service.nci.remote.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
class WakeUpStatus : BaseResponseData() {

    companion object {

        private const val ACTION_TYPE = "WakeUpVehicle"

        @JvmField
        val CREATOR: Parcelable.Creator<WakeUpStatus> = object : Parcelable.Creator<WakeUpStatus> {

            // Reads nothing from the parcel, so a restored instance carries only the state a
            // freshly constructed object has.
            override fun createFromParcel(parcel: Parcel): WakeUpStatus {
                return WakeUpStatus()
            }

            override fun newArray(size: Int): Array<WakeUpStatus?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Generates a Wake Up Request Body
         */
        fun createWakeUpRequestBody(): RequestBody {
            val jsonBody = JSONObject()
            val data = JSONObject()

            data.put("type", ACTION_TYPE)
            jsonBody.put("data", data)

            // Produces the body {"data":{"type":"WakeUpVehicle"}} with the JSON media type.
            return jsonBody.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
        }
    }
}
