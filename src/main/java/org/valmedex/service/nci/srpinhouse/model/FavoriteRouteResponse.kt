/*
 * Wraps one required FavoriteRouteData under the JSON key data. Parceling delegates entirely to
 * FavoriteRouteData and writes nothing of its own, so the parcel layout is exactly
 * FavoriteRouteData's.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteRouteResponse(
  @Json(name = "data") val data: FavoriteRouteData
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    data.writeToParcel(out, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FavoriteRouteResponse> =
        object : Parcelable.Creator<FavoriteRouteResponse> {
      override fun createFromParcel(parcel: Parcel): FavoriteRouteResponse =
          FavoriteRouteResponse(FavoriteRouteData.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int): Array<FavoriteRouteResponse?> = arrayOfNulls(size)
    }
  }
}
