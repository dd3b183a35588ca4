/*
 * Holds the HVAC settings of a saved route and writes them to and reads them from an Android
 * Parcel by hand, in a fixed field order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * HVAC settings of a saved route.
 */
@JsonClass(generateAdapter = true)
public data class SaveRouteHvacSettings(
	@Json(name = "startHvac")
	public val startHvac: Boolean,
	@Json(name = "targetTemperature")
	public val targetTemperature: Double? = null,
) : Parcelable
    {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
    // startHvac is written as 1 or 0, then a presence flag comes before targetTemperature so that
    // a null value survives the round trip.
    parcel.writeInt(if (startHvac) 1 else 0)
    if (targetTemperature == null) {
    parcel.writeInt(0)
    } else {
    parcel.writeInt(1)
    parcel.writeDouble(targetTemperature)
    }
    }

    public companion object CREATOR : Parcelable.Creator<SaveRouteHvacSettings>
    {
    /**
     * Arguments are evaluated left to right, so the reads follow the order of the writes in
     * writeToParcel.
     */
    public override fun createFromParcel(parcel: Parcel): SaveRouteHvacSettings = SaveRouteHvacSettings(
    parcel.readInt() != 0, if (parcel.readInt() != 0) parcel.readDouble() else null
    )

    public override fun newArray(size: Int): Array<SaveRouteHvacSettings?> = arrayOfNulls<SaveRouteHvacSettings?>(size)
    }
}
