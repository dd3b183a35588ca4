/*
 * Holds two optional HVAC values for a route plan and writes them to an Android Parcel and reads
 * them back. Each value is stored as an int presence flag followed by the value when present. For
 * example, startHvac = true with no targetTemperature writes 1, 1, 0.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** HVAC settings for a route plan detail. */
@JsonClass(generateAdapter = true)
data class RoutePlanDetailHvacSettings(
    @Json(name = "startHvac") val startHvac: Boolean? = null,
    @Json(name = "targetTemperature") val targetTemperature: Double? = null
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      // The Boolean is stored as an int, 1 or 0, because it follows its own presence flag.
      startHvac?.let {
        writeInt(1)
        writeInt(if (it) 1 else 0)
      } ?: writeInt(0)
      targetTemperature?.let {
        writeInt(1)
        writeDouble(it)
      } ?: writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<RoutePlanDetailHvacSettings> {
    override fun createFromParcel(parcel: Parcel): RoutePlanDetailHvacSettings {
      // Reads must follow writeToParcel's exact order; each branch reads the flag first and reads
      // the value only when the flag is non-zero.
      return RoutePlanDetailHvacSettings(
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt() != 0
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readDouble()
          },
      )
    }

    override fun newArray(size: Int): Array<RoutePlanDetailHvacSettings?> {
      return arrayOfNulls(size)
    }
  }
}
