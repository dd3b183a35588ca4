/*
 * Holds the one-hour rain amount read from the JSON key "1h" and lets it cross Android process or
 * component boundaries as a Parcelable. Parcel writes and reads must follow the same field order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HourlyRain(
  @field:Json(name = "1h")
  var onehour: Double? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // A leading int flag separates null from a real value, because writeDouble cannot carry null.
    if (onehour == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeDouble(onehour!!)
    }
  }

  class Creator : Parcelable.Creator<HourlyRain> {
    /**
     * Reads the flag first and reads a double only when the flag is nonzero, mirroring
     * writeToParcel.
     */
    override fun createFromParcel(parcel: Parcel): HourlyRain {
      return HourlyRain(
        if (parcel.readInt() == 0) null else parcel.readDouble()
      )
    }

    override fun newArray(size: Int): Array<HourlyRain?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HourlyRain> = Creator()
  }
}
