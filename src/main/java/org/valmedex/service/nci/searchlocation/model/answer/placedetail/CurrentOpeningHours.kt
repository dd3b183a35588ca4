/*
 * Holds the weekday text lines of current opening hours as one nullable list. It is readable by a
 * Moshi-generated adapter and passable through Android parcels.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentOpeningHours(
  @Json(name = "weekday_text")
  var weekday_text: List<String>?
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * The list is the only parcel entry. A null list is written as a -1 length, which
   * createStringArrayList reads back as null.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeStringList(this@CurrentOpeningHours.weekday_text)
  }

  companion object CREATOR : Parcelable.Creator<CurrentOpeningHours> {
    override fun createFromParcel(parcel: Parcel): CurrentOpeningHours = parcel.run {
      CurrentOpeningHours(
          weekday_text = createStringArrayList()
      )
    }

    override fun newArray(size: Int): Array<CurrentOpeningHours?> = arrayOfNulls(size)
  }
}
