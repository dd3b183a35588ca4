/*
 * Holds the northeast corner as a latitude/longitude pair that a Moshi-generated adapter reads
 * under "lat" and "lng", and that is passed between components as a Parcelable. Either coordinate
 * may be null.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Northeast(
    @Json(name = "lat") var lat: Double?,
    @Json(name = "lng") var lng: Double?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes lat, then lng, each as a 0/1 presence flag followed by the double only when present,
     * so null survives parcelling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (lat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lat!!)
        }
        if (lng == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lng!!)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Northeast> = object :
            Parcelable.Creator<Northeast> {
            override fun createFromParcel(parcel: Parcel): Northeast {
                // Reads in the order writeToParcel writes. A 0 flag yields null, and no double is
                // read for it.
                val temp0: Double? = if(parcel.readInt() != 0) parcel.readDouble() else null
                val temp1: Double? = if(parcel.readInt() != 0) parcel.readDouble() else null
                return Northeast(
                    lat = temp0,
                    lng = temp1
                )
            }

            override fun newArray(size: Int): Array<Northeast?> {
                return arrayOfNulls(size)
            }
        }
    }
}
