/*
 * Traffic speed record holding an offset in meters and a speed category string. It maps to the
 * JSON keys offset_meters and speed_category and can be passed between Android components as a
 * Parcelable.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrafficSpeedEntry(
    @Json(name = "offset_meters") val offsetMeters: Int,
    @Json(name = "speed_category") val speedCategory: String
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; speedCategory is asserted
     * non-null because writeToParcel always writes a non-null String.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offsetMeters)
        parcel.writeString(speedCategory)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrafficSpeedEntry> {
            override fun createFromParcel(parcel: Parcel): TrafficSpeedEntry = TrafficSpeedEntry(parcel)
            override fun newArray(size: Int): Array<TrafficSpeedEntry?> = arrayOfNulls(size)
        }
    }
}
