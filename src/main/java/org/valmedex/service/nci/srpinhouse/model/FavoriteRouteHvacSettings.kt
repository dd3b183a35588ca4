package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A saved route's climate settings: whether to start the HVAC and its target temperature.
 */
data class FavoriteRouteHvacSettings(
  @Json(name = "startHvac") val startHvac: Boolean? = null,
  @Json(name = "targetTemperature") val targetTemperature: Double? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Each field is a 0/1 presence flag followed by the value when present; createFromParcel reads
   * them in this order.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(if (startHvac == null) 0 else 1)
    startHvac?.let { out.writeInt(if (it) 1 else 0) }
    out.writeInt(if (targetTemperature == null) 0 else 1)
    targetTemperature?.let { out.writeDouble(it) }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FavoriteRouteHvacSettings> = object : Parcelable.Creator<FavoriteRouteHvacSettings> {
      override fun createFromParcel(parcel: Parcel): FavoriteRouteHvacSettings = FavoriteRouteHvacSettings(
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readDouble()
      )

      override fun newArray(size: Int): Array<FavoriteRouteHvacSettings?> = arrayOfNulls(size)
    }
  }
}
