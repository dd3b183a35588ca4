package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The "data" member of a FavoriteRouteResponse: the record id, its type and the saved routes.
 */
data class FavoriteRouteData(
  @Json(name = "id") val id: String? = null,
  @Json(name = "type") val type: String? = null,
  @Json(name = "attributes") val attributes: FavoriteRouteAttributes? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  /** id, type, then the attributes; createFromParcel reads them in this order. */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(type)
    out.writeParcelable(attributes, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FavoriteRouteData> = object : Parcelable.Creator<FavoriteRouteData> {
      @Suppress("DEPRECATION")
      override fun createFromParcel(parcel: Parcel): FavoriteRouteData = FavoriteRouteData(
          parcel.readString(),
          parcel.readString(),
          parcel.readParcelable(FavoriteRouteAttributes::class.java.classLoader)
      )

      override fun newArray(size: Int): Array<FavoriteRouteData?> = arrayOfNulls(size)
    }
  }
}
