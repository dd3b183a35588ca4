/*
 * Models the data-reset response and builds the JSON body for the data-reset action. It is
 * Parcelable, but its creator restores no state from the parcel.
 */
package org.valmedex.service.nci.datareset.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
class DataReset : BaseResponseData(), Parcelable {

    /**
     * Produces {"data":{"type":"DataReset"}} with the JSON media type. It reads no instance state,
     * so every call yields the same body.
     */
    fun createRequestBody(): RequestBody {
        val requestRootObject = JSONObject()
        val attr = JSONObject()
        attr.put("type", ACTION_DATA_RESET)
        requestRootObject.put("data", attr)
        return requestRootObject.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    companion object {
        private const val ACTION_DATA_RESET = "DataReset"
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataReset?> {
            // Nothing is read from source, so any fields written to the parcel are not restored on
            // this instance.
            override fun createFromParcel(source: Parcel): DataReset? {
                return DataReset()
            }

            override fun newArray(size: Int): Array<DataReset?> = arrayOfNulls(size)
        }
    }
}
