/*
 * Models the refresh HVAC status action and builds its request body, the JSON text
 * {"data":{"type":"RefreshHvacStatus"}}, which has no attributes.
 */
package org.valmedex.service.nci.remote.model.temperature

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
class RefreshTemperatureStatus : BaseResponseData() {

    companion object {
        private const val ACTION_TYPE = "RefreshHvacStatus"

        @JvmField
        val CREATOR : Parcelable.Creator<RefreshTemperatureStatus> = object : Parcelable.Creator<RefreshTemperatureStatus> {
            // Reads nothing from the source parcel and returns a new default instance, so no field
            // values are restored from it.
            override fun createFromParcel(source: Parcel): RefreshTemperatureStatus {
                return RefreshTemperatureStatus()
            }

            override fun newArray(size: Int): Array<RefreshTemperatureStatus?> {
                return arrayOfNulls(size)
            }
        }

        fun createRefreshTemperatureRequestBody(): RequestBody {
            val dataObject = JSONObject()
            val body = JSONObject()
            dataObject.put("type", ACTION_TYPE)
            body.put("data", dataObject)
            // Sent as JSON text with the media type supplied by JsonMediaTypes.
            return body.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
        }
    }
}
