/*
 * Wraps an optional VehicleStatusAvailable for JSON and Parcel transport.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleStatus(
    @Json(name = "available") val available: VehicleStatusAvailable?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A 0 or 1 presence flag comes before the nested object. That object's fields are written
     * inline into this same parcel, so createFromParcel reads the flag and then lets
     * VehicleStatusAvailable.CREATOR consume exactly those fields. Changing either class's layout
     * changes this one's.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (available == null) {
            writeInt(0)
        } else {
            writeInt(1)
            available.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleStatus> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                VehicleStatus(
                    if (readInt() != 0) VehicleStatusAvailable.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<VehicleStatus?> = arrayOfNulls(size)
        }
    }
}
