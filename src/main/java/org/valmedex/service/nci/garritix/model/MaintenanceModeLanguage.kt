/*
 * Carries the title and description of a maintenance message, read from the "title" and "desc"
 * JSON keys. It is passed between Android components as a Parcelable that writes and reads the two
 * strings in the same order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceModeLanguage(
  @Json(name = "title")
  val messageTitle: String?,
  @Json(name = "desc")
  val messageDescription: String?
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MaintenanceModeLanguage> = Creator()
  }

  class Creator : Parcelable.Creator<MaintenanceModeLanguage> {
    override fun createFromParcel(parcel: Parcel): MaintenanceModeLanguage {
      // Reads title, then description, matching writeToParcel; reordering only one side would swap
      // the two values.
      return MaintenanceModeLanguage(
          parcel.readString(),
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<MaintenanceModeLanguage?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(messageTitle)
    parcel.writeString(messageDescription)
  }
}
