/*
 * Parcelable pair of a display text and an Int value, also mapped to JSON through Moshi; the
 * parcel holds the text and then the value.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteDistance(
  @Json(name = "text")
  val text: String,
  @Json(name = "value")
  val value: Int
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(text)
    parcel.writeInt(value)
  }

  class Creator : Parcelable.Creator<RouteDistance> {
    override fun createFromParcel(parcel: Parcel): RouteDistance {
      // The not-null assertion throws if the parcel yields a null string, but a parcel produced by
      // writeToParcel holds non-null text here.
      return RouteDistance(parcel.readString()!!, parcel.readInt())
    }

    override fun newArray(size: Int): Array<RouteDistance?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<RouteDistance> = Creator()
  }
}
