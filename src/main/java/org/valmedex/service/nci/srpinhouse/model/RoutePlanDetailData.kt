/*
 * Holds one route-plan detail record that Moshi maps from JSON and that Android can pass through a
 * Parcel. The parcel layout is id, then type, then the attributes' own fields written inline into
 * the same parcel.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoutePlanDetailData(
  @Json(name = "id")
  val id: String,
  @Json(name = "type")
  val type: String,
  @Json(name = "attributes")
  val attributes: RoutePlanDetailAttributes
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(type)
    attributes.writeToParcel(parcel, flags)
  }

  companion object CREATOR : Parcelable.Creator<RoutePlanDetailData> {
    override fun createFromParcel(parcel: Parcel): RoutePlanDetailData {
      // The read order must match writeToParcel exactly. The !! assertions rely on both strings
      // having been written as non-null.
      return RoutePlanDetailData(
          parcel.readString()!!,
          parcel.readString()!!,
          RoutePlanDetailAttributes.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<RoutePlanDetailData?> {
      return arrayOfNulls(size)
    }
  }
}
