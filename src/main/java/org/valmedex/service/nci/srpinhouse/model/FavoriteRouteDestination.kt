/*
 * Passes one saved-route stop between components as a Parcelable written by hand. id is written
 * raw, the strings use writeString, and location is written as a nested Parcelable.
 * createFromParcel reads everything back in the same order, loading location with
 * FavoriteRouteLocation's class loader.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One stop of a saved route, after its origin.
 */
data class FavoriteRouteDestination(
  @Json(name = "id") val id: Int,
  @Json(name = "name") val name: String? = null,
  @Json(name = "address") val address: String? = null,
  @Json(name = "location") val location: FavoriteRouteLocation? = null,
  @Json(name = "zenrinPoiId") val zenrinPoiId: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * The field order written here must match the read order in createFromParcel.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(id)
    out.writeString(name)
    out.writeString(address)
    // writeParcelable records the class name, so readParcelable can rebuild a
    // FavoriteRouteLocation. A null location is written as a null marker and read back as null.
    out.writeParcelable(location, flags)
    out.writeString(zenrinPoiId)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FavoriteRouteDestination> = object : Parcelable.Creator<FavoriteRouteDestination> {
      // The readParcelable overload that takes a class loader is deprecated on newer Android
      // versions, and this covers that warning.
      @Suppress("DEPRECATION")
      override fun createFromParcel(parcel: Parcel): FavoriteRouteDestination = FavoriteRouteDestination(
          parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readParcelable(FavoriteRouteLocation::class.java.classLoader),
          parcel.readString()
      )

      // The array starts filled with nulls.
      override fun newArray(size: Int): Array<FavoriteRouteDestination?> = arrayOfNulls(size)
    }
  }
}
