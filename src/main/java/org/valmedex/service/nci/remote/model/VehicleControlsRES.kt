/*
 * Holds the settings for a remote vehicle control command and turns them into a JSON request body.
 * The HVAC preset fields reach that body only when the current vehicle reports HVAC preset
 * support. The settings can also be written to and rebuilt from an Android Parcel.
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
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * The nullable Int fields default to 0, and the parcel code maps null to 0, so they come back
 * non-null after a parcel round trip. duration and target are carried in the parcel but never put
 * in the request body.
 */
@JsonClass(generateAdapter = true)
data class VehicleControlsRES(
                        var remoteType: String? = null,
                        var action: String? = null,
                        var duration : Int=0,
                        var temperatureUnit : Int?=0,
                        var hvacFunctionRequest : Int?=0,
                        var frontLeftSeatControl: Int?=0,
                        var frontRightSeatControl: Int?=0,
                        var rearLeftSeatControl: Int?=0,
                        var rearRightSeatControl: Int?=0,
                        var rearCenterSeatControl: Int?=0,
                        var thirdLeftSeatControl: Int?=0,
                        var thirdRightSeatControl: Int?=0,
                        var steeringHeaterControl: Int?=0,
                        var frontDefrostMode: Int?=0,
                        var rearDefrostMode: Int?=0,
                        var target: String?=null,
                        var temperatureSetting: String?="0",
                        var srp: String? = ""
                        ): BaseResponseData(remoteType, null) {

    /**
     * Reads the fields in declaration order: two strings, thirteen ints, then three strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Builds the JSON on each call rather than caching it, so it reflects the current field values
     * and the vehicle selected at call time. The result has the shape
     * {"data":{"type":remoteType,"attributes":{"action":…,"srp":…, plus the HVAC keys when
     * supported}}}.
     */
    fun createRequestBody(): RequestBody {
        val vehicleControl: JSONObject = JSONObject().apply {
            // With org.json, putting a null value removes the key, so a null remoteType, action or
            // srp leaves that key out of the JSON.
            this.put("type", remoteType)

            val jsonAttribute: JSONObject = JSONObject().apply {
                this.put("action", action)
                this.put("srp", srp)

                // HVAC preset attributes are only sent for vehicles that support them
                NCIApplication.getInstance().getCurrentVehicle()?.let { vehicle ->
                    if (vehicle.hasFeatureHvacPresettings()) {

                        // temperatureSetting goes out as a string, for example "0" by default,
                        // while the other HVAC fields go out as numbers. A null Int field is
                        // dropped by put rather than sent as 0.
                        this.put("temperatureSetting", temperatureSetting)
                        this.put("temperatureUnit", temperatureUnit)
                        this.put("hvacFunctionRequest", hvacFunctionRequest)
                        this.put("frontLeftSeatControl", frontLeftSeatControl)
                        this.put("frontRightSeatControl", frontRightSeatControl)
                        this.put("rearLeftSeatControl", rearLeftSeatControl)
                        this.put("rearRightSeatControl", rearRightSeatControl)
                        this.put("rearCenterSeatControl", rearCenterSeatControl)
                        this.put("thirdLeftSeatControl", thirdLeftSeatControl)
                        this.put("thirdRightSeatControl", thirdRightSeatControl)
                        this.put("steeringHeaterControl", steeringHeaterControl)
                        this.put("frontDefrostMode", frontDefrostMode)
                        this.put("rearDefrostMode", rearDefrostMode)

                    }
                }
            }
            this.put("attributes", jsonAttribute)
        }
        val vehicleControlRequest = JSONObject().apply {
            this.put("data", vehicleControl)
        }
        // The JSON text is encoded with the media type that JsonMediaTypes supplies.
        return vehicleControlRequest.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base class writes its own data before the fields below.
        super.writeToParcel(parcel, flags)
        parcel.writeString(remoteType)
        parcel.writeString(action)
        parcel.writeInt(duration)
        // Null becomes 0 here, because a Parcel int slot cannot hold null.
        parcel.writeInt(temperatureUnit ?: 0)
        parcel.writeInt(hvacFunctionRequest ?: 0)
        parcel.writeInt(frontLeftSeatControl ?: 0)
        parcel.writeInt(frontRightSeatControl ?: 0)
        parcel.writeInt(rearLeftSeatControl ?: 0)
        parcel.writeInt(rearRightSeatControl ?: 0)
        parcel.writeInt(rearCenterSeatControl ?: 0)
        parcel.writeInt(thirdLeftSeatControl ?: 0)
        parcel.writeInt(thirdRightSeatControl ?: 0)
        parcel.writeInt(steeringHeaterControl ?: 0)
        parcel.writeInt(frontDefrostMode ?: 0)
        parcel.writeInt(rearDefrostMode ?: 0)
        parcel.writeString(target)
        parcel.writeString(temperatureSetting)
        parcel.writeString(srp)
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor. newArray
     * returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<VehicleControlsRES> {
        override fun createFromParcel(parcel: Parcel): VehicleControlsRES {
            return VehicleControlsRES(parcel)
        }

        override fun newArray(size: Int): Array<VehicleControlsRES?> {
            return arrayOfNulls(size)
        }
    }

}
