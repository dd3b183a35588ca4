/*
 * Holds a route origin as an optional name, address and DestinationLocation, mapped to JSON by key
 * and passed between Android components as a Parcel. writeToParcel and CREATOR must stay in step:
 * two strings, then an int flag, then the location's own data only when the flag is 1.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteRouteOrigin(
  @Json(name = "name") val name: String? = null,
  @Json(name = "address") val address: String? = null,
  @Json(name = "location") val location: DestinationLocation? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    out.writeString(address)
    // The 0/1 flag lets createFromParcel restore a null location without reading any location
    // fields.
    if (location == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      location.writeToParcel(out, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FavoriteRouteOrigin> = object : Parcelable.Creator<FavoriteRouteOrigin> {
      override fun createFromParcel(parcel: Parcel): FavoriteRouteOrigin = FavoriteRouteOrigin(
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else DestinationLocation.CREATOR.createFromParcel(parcel)
      )

      override fun newArray(size: Int): Array<FavoriteRouteOrigin?> = arrayOfNulls(size)
    }
  }
}
