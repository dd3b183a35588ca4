/*
 * Holds one traffic speed entry of a leg, mapping its snake_case JSON keys through @Json
 * annotations, and implements Parcelable by hand.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectionsSpeedEntry(
  @Json(name = "offset_meters")
  val offsetMeters: Int,
  @Json(name = "speed_category")
  val speedCategory: String
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Fields are written as an int, then a string. Creator must read them back in this same order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(offsetMeters)
    parcel.writeString(speedCategory)
  }

  class Creator : Parcelable.Creator<DirectionsSpeedEntry> {
    /**
     * The !! throws NullPointerException if the parcel yields a null string.
     */
    override fun createFromParcel(parcel: Parcel): DirectionsSpeedEntry =
        DirectionsSpeedEntry(parcel.readInt(), parcel.readString()!!)

    override fun newArray(size: Int): Array<DirectionsSpeedEntry?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DirectionsSpeedEntry> = Creator()
  }
}
