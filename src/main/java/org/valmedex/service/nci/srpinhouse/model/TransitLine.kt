/*
 * Transit line holding its agencies, its name, display attributes and an optional vehicle, mapped
 * to JSON by snake_case keys and made Parcelable. The agencies and the vehicle are nested
 * Parcelables written inline. The agency list is written as a count followed by each agency, and
 * the vehicle is written after a 1/0 presence flag. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitLine(
    @Json(name = "agencies") val agencies: List<TransitAgency>,
    @Json(name = "name") val name: String,
    @Json(name = "color") val color: String?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "short_name") val shortName: String?,
    @Json(name = "text_color") val textColor: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "vehicle") val vehicle: TransitVehicle?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<TransitAgency>().apply {
            // The count written first decides how many agency records are read; for example, a
            // count of 2 reads two TransitAgency records before name.
            repeat(parcel.readInt()) { add(TransitAgency.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) TransitVehicle.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(agencies.size)
        agencies.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeString(icon)
        parcel.writeString(shortName)
        parcel.writeString(textColor)
        parcel.writeString(url)
        // The flag tells the constructor whether a TransitVehicle follows (1) or not (0). Without
        // the flag, it could not know whether to read a vehicle.
        if (vehicle != null) {
            parcel.writeInt(1)
            vehicle.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitLine> {
            override fun createFromParcel(parcel: Parcel): TransitLine = TransitLine(parcel)
            override fun newArray(size: Int): Array<TransitLine?> = arrayOfNulls(size)
        }
    }
}
