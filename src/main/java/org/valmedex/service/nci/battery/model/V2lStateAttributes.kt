/*
 * Holds an optional state-of-charge limitation level and serves two purposes: sending it as a JSON
 * request body and passing it between Android components as a Parcelable. For the request, the
 * object is wrapped as the attributes of a VehicleToLoadData whose type is "VehicleToLoad", inside
 * a VehicleToLoad envelope. The parcel layout is a presence flag followed by the value, and
 * createFromParcel must read it back in exactly that order.
 */
package org.valmedex.service.nci.battery.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
data class V2lStateAttributes(@Json(name = "socLimitationLevel") val socLimitationLevel: Int? = null) :
    BaseResponseData(), Parcelable {

    /**
     * Builds a new Moshi instance on every call and serialises the whole envelope through the
     * VehicleToLoad adapter, giving {"data":{"type":"VehicleToLoad","attributes":{...}}} tagged
     * with the JSON media type from JsonMediaTypes.
     */
    fun createRequestBody(): RequestBody {
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(VehicleToLoad::class.java)
        val json = jsonAdapter.toJson(VehicleToLoad(VehicleToLoadData("VehicleToLoad", this)))
        return json.toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag tells whether a value follows.
        if (socLimitationLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(socLimitationLevel)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<V2lStateAttributes> {
        override fun createFromParcel(parcel: Parcel): V2lStateAttributes {
            // Reads the flag first. A 0 yields null without consuming another int; any other flag
            // reads the level next.
            return V2lStateAttributes(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<V2lStateAttributes?> {
            return arrayOfNulls(size)
        }
    }
}
