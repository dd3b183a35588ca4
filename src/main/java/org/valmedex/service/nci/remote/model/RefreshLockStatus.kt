/*
 * Response type with no fields of its own beyond BaseResponseData, plus a helper that builds a
 * JSON request body whose type is RefreshLockStatus.
 */
package org.valmedex.service.nci.remote.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
class RefreshLockStatus : BaseResponseData() {
    companion object {
        private const val ACTION_TYPE = "RefreshLockStatus"

        @JvmField
        val CREATOR: Parcelable.Creator<RefreshLockStatus> = object : Parcelable.Creator<RefreshLockStatus> {
            // Nothing is read from the parcel; each unparcelled instance is a freshly constructed
            // default object.
            override fun createFromParcel(source: Parcel): RefreshLockStatus {
                return RefreshLockStatus()
            }

            override fun newArray(size: Int): Array<RefreshLockStatus?> {
                return arrayOfNulls(size)
            }
        }

        @Throws(JSONException::class)
        fun createRefreshLockStatusRequestBody(): RequestBody {
            val jsonObject = JSONObject()
            val data = JSONObject()
            data.put("type", ACTION_TYPE)
            jsonObject.put("data", data)
            val body = jsonObject.toString()
            return body.toRequestBody(JsonMediaTypes.jsonMediaType())
        }
    }
}
