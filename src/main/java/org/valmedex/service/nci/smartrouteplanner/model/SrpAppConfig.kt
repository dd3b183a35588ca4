/*
 * Holds vehicle and battery figures decoded from JSON and flattens them into an Android Parcel.
 * Each nullable Int is stored as a presence flag, followed by the value only when it is present.
 * createFromParcel reads the four fields back in the same order that writeToParcel writes them.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.core.service.model.BaseResponseData

/**
 * SRP App configuration
 */
@JsonClass(generateAdapter =  true)
data class SrpAppConfig (
        @Json(name = "vehicleId") val vehicleId: Int?,
        @Json(name = "batteryLevel") val batteryLevel: Int?,
        @Json(name = "batteryCapacity") val batteryCapacity: Int?,
        @Json(name = "batteryRemainingAmount") val batteryRemainingAmount: Int?
) : BaseResponseData(), Parcelable {

    /**
     * Parcelable interface
     */
    companion object CREATOR : Parcelable.Creator<SrpAppConfig> {
        override fun createFromParcel(parcel: Parcel): SrpAppConfig {
            // A flag of 0 means the field was null and no value follows; any other flag makes the
            // next int the value. Reading in any other order would shift every later field.
            val vehicleId =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }

            val batteryLevel =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }

            val batteryCapacity =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }

            val batteryRemainingAmount =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
            return SrpAppConfig(vehicleId, batteryLevel, batteryCapacity, batteryRemainingAmount)
        }

        override fun newArray(size: Int): Array<SrpAppConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // apply returns the non-null receiver, so the elvis branch runs only when the field is
        // null. For example, vehicleId 7 writes 1 then 7, while null writes a single 0.
        vehicleId?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?:
        parcel.writeInt(0)

        batteryLevel?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?:
        parcel.writeInt(0)

        batteryCapacity?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?:
        parcel.writeInt(0)

        batteryRemainingAmount?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?:
        parcel.writeInt(0)
    }
}
