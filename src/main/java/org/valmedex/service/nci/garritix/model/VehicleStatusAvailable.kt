/*
 * Carries four optional vehicle flags (door, lock, hatch, hazard lamp) that Moshi maps from JSON
 * and Android can pass through a Parcel. Each flag is written as two ints: a presence flag, then 1
 * for true or 0 for false. createFromParcel reads the pairs back in the same order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleStatusAvailable(
    @Json(name = "doorStatus") val doorStatus: Boolean?,
    @Json(name = "lockStatus") val lockStatus: Boolean?,
    @Json(name = "hatchStatus") val hatchStatus: Boolean? = false,
    @Json(name = "hazardLampStatus") val hazardLampStatus: Boolean? = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: doorStatus = true, lockStatus = null and both others false write the ints 1, 1, 0,
     * 1, 0, 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (doorStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (doorStatus) 1 else 0)
        }
        if (lockStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (lockStatus) 1 else 0)
        }
        if (hatchStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hatchStatus) 1 else 0)
        }
        if (hazardLampStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hazardLampStatus) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleStatusAvailable> {
            // All four arguments are passed explicitly, so the false defaults of hatchStatus and
            // hazardLampStatus never apply here. A null that was written comes back as null.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                VehicleStatusAvailable(
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<VehicleStatusAvailable?> = arrayOfNulls(size)
        }
    }
}
