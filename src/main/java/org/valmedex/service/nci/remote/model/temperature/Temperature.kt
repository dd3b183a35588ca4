/*
 * Holds a climate start request (action, start time, target temperature and tag), builds its JSON
 * request body, and travels through parcels and Moshi. The companion supplies temperature limits
 * and the default target. These depend on the brand region and on flags of the application's
 * current vehicle, so a new instance's default reflects whichever vehicle is current when it is
 * created. The parcel writer and the Creator must keep the same field order.
 */
package org.valmedex.service.nci.remote.model.temperature

import android.os.Parcel
import android.os.Parcelable
import app.util.BrandRegion
import app.util.DateTimeUtils
import com.squareup.moshi.JsonClass
import network.JsonMediaTypes
import java.util.Date
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.garritix.NCIApplication

@JsonClass(generateAdapter = true)
data class Temperature(
    var action: String? = null,
    var startDateTime: String? = null,
    var targetTemperature: Double? = Companion.targetTemperature,
    var tag: String? = null
    ) : BaseResponseData(HVAC_START_ACTION_TYPE, "none"), Cloneable{
    /**
     * The default constructor runs first and computes the vehicle-based default, which is then
     * replaced by the given value.
     */
    constructor(targetTemp: Double) : this() {
        targetTemperature = targetTemp
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone makes a shallow copy that shares the same field values.
        return super.clone()
    }

    fun createRequestBody(): RequestBody {
        val root = JSONObject()
        val data = JSONObject()
        data.put("type", HVAC_START_ACTION_TYPE)
        val attributes = JSONObject()
        attributes.put("action", action)
        // A cancel request carries only the action; other actions add the target temperature and
        // start time. org.json drops keys whose value is null, so for action start, 22.0 and no
        // start time the body is
        // {"data":{"type":"HvacStart","attributes":{"action":"start","targetTemperature":22.0}}}.
        if (action != ACTION_CANCEL) {
            attributes.put("targetTemperature", targetTemperature)
            attributes.put("startDateTime", startDateTime)
        }
        data.put("attributes", attributes)
        root.put("data", data)
        return root.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    fun getStartDate(): Date? {
        val startDateTime = startDateTime
        return if (startDateTime != null) {
            DateTimeUtils.parseDefaultDate(startDateTime)
        } else null
    }

    val isStarted: Boolean
        get() {
            val startDateTime = getStartDate()
            return if (startDateTime != null) {
                val date: Long = startDateTime.time
                // True once the parsed start time is at or before the current clock. False when
                // there is no start time or parsing yields null.
                date <= DateTimeUtils.currentTimeMillis()
            } else false
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order is action, startDateTime, a flag with an optional double, then tag.
        // createFromParcel must read in exactly this order.
        out.writeString(action)
        out.writeString(startDateTime)
        val targetTemperature = targetTemperature
        // A leading flag marks whether the nullable temperature follows
        if (targetTemperature == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(targetTemperature)
        }
        out.writeString(tag)
    }

    class Creator : Parcelable.Creator<Temperature> {
        override fun createFromParcel(parcel: Parcel): Temperature {
            // Arguments are evaluated left to right, so the flag is read before the double it
            // guards. A 0 flag skips readDouble entirely.
            return Temperature( parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Temperature?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val ACTION_START = "start"
        const val ACTION_STOP = "stop"
        const val ACTION_CANCEL = "cancel"
        const val ACTION_ADJUST = "adjust"
        const val HVAC_START_ACTION_TYPE = "HvacStart"
        const val ACTION_TYPE_ONE_TIME = "HvacStartOneTime"
        const val TARGET_TEMPERATURE_MIN = 16.0
        const val TARGET_TEMPERATURE_MAX = 30.0
        const val TARGET_TEMPERATURE_MIN_GCC = 18.0
        const val TARGET_TEMPERATURE_MAX_GCC = 31.0
        const val TARGET_TEMPERATURE_MAX_B12P = 26.0
        const val TARGET_TEMPERATURE_FOR_B1322 = 28.0
        const val TARGET_TEMPERATURE_DEFAULT = 25.0
        const val TARGET_TEMPERATURE_B12P_DEFAULT = 21.0
        const val TARGET_TEMPERATURE_MIN_PZ1D = 18.0
        const val SLIDER_STEP_SIZE_PZ1A = 0.5
        const val SLIDER_STEP_SIZE_B12P = 1.0

        @JvmField
        val CREATOR: Parcelable.Creator<Temperature> = Creator()


        val minTemperature: Double
            get() {
                // GCC regions get 18.0; all others get 16.0.
                return if (BrandRegion.isGcc()) TARGET_TEMPERATURE_MIN_GCC else TARGET_TEMPERATURE_MIN
            }


        fun getMaxTemperature() : Double {
            val application = NCIApplication.getInstance()
            val vehicle = application?.currentVehicle
            // The GCC check wins: GCC gives 31.0. Otherwise an isCCS2XFKVehicle vehicle gives
            // 28.0, and any other or missing vehicle gives 30.0.
            return if(BrandRegion.isGcc())TARGET_TEMPERATURE_MAX_GCC else if(vehicle != null && vehicle.isCCS2XFKVehicle) TARGET_TEMPERATURE_FOR_B1322 else TARGET_TEMPERATURE_MAX
        }

        val targetTemperature: Double
        get (){
            // Requires a stored VIN and a current vehicle. B12P model vehicles get 21.0, otherwise
            // Ccs2Ev vehicles get 18.0, otherwise 25.0. B12P is checked first, so a vehicle with
            // both flags gets 21.0.
            return if (NCIApplication.hasVehicleVin() && (NCIApplication.getInstance().currentVehicle != null)
                    && NCIApplication.getInstance().currentVehicle?.isB12PModelVehicle == true)
                TARGET_TEMPERATURE_B12P_DEFAULT
            else if (NCIApplication.hasVehicleVin() && (NCIApplication.getInstance().currentVehicle != null)
                    && NCIApplication.getInstance().currentVehicle?.isCcs2EvVehicle == true)
                TARGET_TEMPERATURE_MIN_PZ1D
            else TARGET_TEMPERATURE_DEFAULT
        }


    }

}
