/*
 * Holds one route-search result item made of a type, an id and its attributes, which Moshi reads
 * from JSON and Android can pass through a Parcel.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteSearchResponseData(
  @Json(name = "type")
  val type: String,
  @Json(name = "id")
  val id: String,
  @Json(name = "attributes")
  val attributes: RouteSearchResponseAttributes,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Fields go out as type, then id, then the attributes written inline without a class name, and
   * createFromParcel must read them back in exactly this order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(type)
      writeString(id)
      attributes.writeToParcel(dest, flags)
    }
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<RouteSearchResponseData> = object : Parcelable.Creator<RouteSearchResponseData> {
      override fun createFromParcel(source: Parcel): RouteSearchResponseData {
        // readString()!! throws if a null string was read.
        return RouteSearchResponseData(
          source.readString()!!,
          source.readString()!!,
          RouteSearchResponseAttributes.CREATOR.createFromParcel(source)
        )
      }

      override fun newArray(size: Int): Array<RouteSearchResponseData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
