/*
 * Parcelable transit vehicle with required name and type and optional icon fields; writeToParcel
 * writes the four strings in declaration order, and the nested Creator reads them back in that
 * same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitVehicle(
    @Json(name = "name")
    val name: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "icon")
    val icon: String?,
    @Json(name = "local_icon")
    val localIcon: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(icon)
        parcel.writeString(localIcon)
    }

    class Creator : Parcelable.Creator<TransitVehicle> {
        override fun createFromParcel(parcel: Parcel): TransitVehicle {
            // name and type are read with !!, so a parcel holding null in either of the first two
            // slots makes createFromParcel throw.
            return TransitVehicle(
                name = parcel.readString()!!,
                type = parcel.readString()!!,
                icon = parcel.readString(),
                localIcon = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TransitVehicle?> = arrayOfNulls<TransitVehicle>(size)
    }

    companion object {
        /**
         * Static field through which Android rebuilds instances from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransitVehicle> = Creator()
    }
}
