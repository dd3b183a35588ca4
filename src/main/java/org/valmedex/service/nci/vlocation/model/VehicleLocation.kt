/*
 * Carries a vehicle's last reported position, heading and moving flag, filled from JSON through
 * the Moshi field names and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order, and each nullable number
 * is preceded by an int flag. The companion also builds the JSON request body that asks for a
 * location refresh.
 */
package org.valmedex.service.nci.vlocation.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
data class VehicleLocation(
        @Json(name = "lastUpdateTime")
        var lastUpdateTime: String? = null,

        @Json(name = "gpsLatitude")
        var gpsLatitude: Double = 0.0,
        @Json(name = "gpsLongitude")
        var gpsLongitude: Double = 0.0,
    @Json(name = "gpsDirection")
    val gpsDirection: Double? = 0.0,
        @Json(name = "vehicleMoving")
    val vehicleMoving: Int? = 0
) : BaseResponseData(), Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(lastUpdateTime)
            writeDouble(gpsLatitude)
            writeDouble(gpsLongitude)
            // Flag 0 means null and no value follows, while flag 1 is followed by the value. For
            // example, gpsDirection null and vehicleMoving 1 write the ints 0, 1, 1.
            if (gpsDirection == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(gpsDirection)
            }
            if (vehicleMoving == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(vehicleMoving)
            }
        }

    }

    companion object {
        private const val ACTION_REFRESH_LOCATION = "RefreshLocation"

        const val POSITION_TYPE_NONE = 1
        const val POSITION_TYPE_USER = 2
        const val POSITION_TYPE_VEHICLE = 3
        const val MAP_PACKAGE_ID = "com.google.android.apps.maps"

        /**
         * Android looks up this static CREATOR field by name to rebuild instances, hence JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleLocation> = Creator()

        /**
         * Produces the body {"data":{"type":"RefreshLocation"}} with the JSON media type.
         */
        fun createRequestBody(): RequestBody {
            val body = JSONObject()
            val data = JSONObject()
            data.put("type", ACTION_REFRESH_LOCATION)
            body.put("data", data)
            return body.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
        }

    }

    class Creator : Parcelable.Creator<VehicleLocation> {
        override fun createFromParcel(parcel: Parcel): VehicleLocation {
            return with(parcel) {
                VehicleLocation(
                    lastUpdateTime = readString(),
                    gpsLatitude = readDouble(),
                    gpsLongitude = readDouble(),
                    gpsDirection = if (readInt() == 0) null else readDouble(),
                    vehicleMoving = if (readInt() == 0) null else readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<VehicleLocation?> {
            return arrayOfNulls(size)
        }
    }
}
