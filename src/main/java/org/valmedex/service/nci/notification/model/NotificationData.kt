/*
 * Holds one name, value and type entry of a notification's data list, decoded from JSON by Moshi
 * and written to a Parcel as three strings in a fixed order.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationData(
  @Json(name = "name") var name: String? = null,
  @Json(name = "value") var value: String? = null,
  @Json(name = "type") var type: String? = null
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeString(value)
    parcel.writeString(type)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<NotificationData> {
    /**
     * Reads the strings in the same order writeToParcel writes them. Notification relies on each
     * entry taking exactly three strings when it reads its list back.
     */
    override fun createFromParcel(parcel: Parcel): NotificationData {
      return NotificationData(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<NotificationData?> {
      return arrayOfNulls(size)
    }
  }
}
