/*
 * Holds one vehicle's battery and charging readings, parsed from JSON. It passes through Android
 * parcels with its base fields, saves level and capacity to the app preferences, and builds the
 * request body that asks for a refresh. writeToParcel and CREATOR must stay in step field by
 * field, since a parcel carries no names, only order.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseApplication
import com.squareup.moshi.JsonClass
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.core.service.model.BaseResponseData

/**
 * The battery state of a vehicle, read by BatteryStatusJsonAdapter; "id", "type" and
 * "vehicleVIN" are the BaseResponseData properties.
 */
@JsonClass(generateAdapter = true)
class BatteryStatus(
    var lastUpdateTime: String? = null,
    var batteryLevel: Int? = null,
    var batteryBarLevel: Int? = null,
    var batteryTemperature: Int? = null,
    var batteryAutonomy: Int? = null,
    var rangeHvacOn: Int? = null,
    var rangeHvacOff: Int? = null,
    var plugStatus: Int? = null,
    var chargingStatus: Float? = null,
    var chargePower: Int? = null,
    var chargingRemainingTime: Int? = null,
    var vehiclePlugTimestamp: String? = null,
    var vehicleUnplugTimestamp: String? = null,
    var instantaneousPower: Int? = null,
    var batteryCapacity: Int? = null,
    var batteryRemainingAmount: Int? = null,
    var batteryAvailableEnergy: Int? = null
) : BaseResponseData() {

    /**
     * Keeps the level and the capacity of the current vehicle in the preferences, where the route
     * planner reads them.
     */
    fun storeBatteryDetails() {
        // A null level or capacity is skipped, so the value stored earlier stays in place. Numbers
        // are kept as decimal text, for example a level of 80 is stored as "80".
        val preferences = BaseApplication.getInstance().getBridge()
        batteryLevel?.let { preferences.setBatteryLevel(it.toString()) }
        batteryCapacity?.let { preferences.setBatteryCapacity(it.toString()) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base class writes its fields first; createFromParcel reads those three values before
        // any battery field, so this call must stay at the top.
        super.writeToParcel(dest, flags)
        // Strings use writeString and the nullable numbers use writeValue, which records a type
        // tag and so brings a null back as null. Adding, removing or moving a line here means
        // making the same change in createFromParcel.
        dest.writeString(lastUpdateTime)
        dest.writeValue(batteryLevel)
        dest.writeValue(batteryBarLevel)
        dest.writeValue(batteryTemperature)
        dest.writeValue(batteryAutonomy)
        dest.writeValue(rangeHvacOn)
        dest.writeValue(rangeHvacOff)
        dest.writeValue(plugStatus)
        // chargingStatus is the only Float field, and it is read back with a Float cast at the
        // matching position.
        dest.writeValue(chargingStatus)
        dest.writeValue(chargePower)
        dest.writeValue(chargingRemainingTime)
        dest.writeString(vehiclePlugTimestamp)
        dest.writeString(vehicleUnplugTimestamp)
        dest.writeValue(instantaneousPower)
        dest.writeValue(batteryCapacity)
        dest.writeValue(batteryRemainingAmount)
        dest.writeValue(batteryAvailableEnergy)
    }

    companion object {
        /**
         * The only value put under "type" in the refresh request.
         */
        private const val ACTION_TYPE = "RefreshBatteryStatus"

        @JvmField
        val CREATOR: Parcelable.Creator<BatteryStatus> = object : Parcelable.Creator<BatteryStatus> {
            // Reads in the order of writeToParcel: the base fields first.
            override fun createFromParcel(source: Parcel): BatteryStatus {
                // The base values are read into locals because the constructor takes only the
                // battery fields; they are assigned in the apply block once the object exists.
                val actionType = source.readString()
                val actionId = source.readString()
                val vin = source.readString()
                // Boxed numbers are restored from their type tag, so this one loader also serves
                // the Float value.
                val loader = Int::class.javaObjectType.classLoader
                // Arguments are positional in constructor order, which matches the write order.
                // Swapping two Int reads would still compile but would silently put each value
                // into the other's field.
                return BatteryStatus(
                    source.readString(),
                    source.readValue(loader) as Int?, source.readValue(loader) as Int?,
                    source.readValue(loader) as Int?, source.readValue(loader) as Int?,
                    source.readValue(loader) as Int?, source.readValue(loader) as Int?,
                    source.readValue(loader) as Int?, source.readValue(loader) as Float?,
                    source.readValue(loader) as Int?, source.readValue(loader) as Int?,
                    source.readString(), source.readString(),
                    source.readValue(loader) as Int?, source.readValue(loader) as Int?,
                    source.readValue(loader) as Int?, source.readValue(loader) as Int?
                ).apply {
                    // These base properties are not constructor parameters, so they are set after
                    // construction.
                    this.actionType = actionType
                    this.actionId = actionId
                    this.vehicleVIN = vin
                }
            }

            // Array factory required by Parcelable.Creator; every slot starts as null.
            override fun newArray(size: Int): Array<BatteryStatus?> = arrayOfNulls(size)
        }

        /**
         * This builds {"data":{"type":"RefreshBatteryStatus"}} with no attributes.
         */
        fun createRequestBody(): RequestBody {
            // Each call builds a new body. Only "type" is set, so the "data" object has no other
            // keys.
            val dataObject = JSONObject()
            val body = JSONObject()
            dataObject.put("type", ACTION_TYPE)
            body.put("data", dataObject)
            // The media type marks the body as JSON, and the string is encoded as UTF-8.
            return body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        }
    }
}
