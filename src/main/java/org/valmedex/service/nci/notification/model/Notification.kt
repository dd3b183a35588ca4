/*
 * Models one notification decoded from JSON through a Moshi-generated adapter, carries it between
 * Android components as a Parcel, and sorts it into one of four display types. writeToParcel and
 * createFromParcel must keep the same field order, because a Parcel is read back strictly in
 * sequence. The nullable priority, the data list and the metadata each get a presence flag, and
 * the list also gets a count. Sorting uses only notificationId, while the two lookup methods scan
 * the data list by entry name.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.location2.NullableNumbers

@JsonClass(generateAdapter = true)
data class Notification @JvmOverloads constructor(
  var vin: String? = null,
  @Json(name = "notificationId") var notificationId: Int,
  @Json(name = "messageTitle") val messageTitle: String? = null,
  @Json(name = "messageSubtitle") val messageSubtitle: String? = null,
  @Json(name = "messageDescription") val messageDescription: String? = null,
  @Json(name = "status") var status: String? = null,
  @Json(name = "priority") val priority: Int? = null,
  @Json(name = "categoryKey") val categoryKey: String? = null,
  @Json(name = "ruleKey") val ruleKey: String? = null,
  @Json(name = "timestamp") val timestamp: String? = null,
  @Json(name = "start") val start: String? = null,
  @Json(name = "end") val end: String? = null,
  @Json(name = "data") val data: List<NotificationData>? = null,
  @Json(name = "metadata") val metadata: NotificationMetaData? = null
) : Parcelable, Comparable<Notification> {

  // A missing priority counts as 1, so only an explicit 0 marks an alert
  private val priorityInt: Int
    get() = NullableNumbers.unboxIntOrDefault(priority, 1)

  /**
   * The companion is named CREATOR so that it serves as the Parcelable creator, and it also holds
   * the status and type constants.
   */
  companion object CREATOR : Parcelable.Creator<Notification> {

    const val STATUS_UNREAD = "UNREAD"
    const val STATUS_READ = "READ"

    // These four codes come from crossing isAlert with isRead in the type property.
    const val TYPE_NOTIFICATION_UNREAD = 0
    const val TYPE_NOTIFICATION_READ = 1
    const val TYPE_ALERT_UNREAD = 2
    const val TYPE_ALERT_READ = 3

    const val TYPE = "setReadTime"

    // Fields are read in exactly the order that writeToParcel writes them. Changing one method
    // without the other shifts every later field.
    override fun createFromParcel(parcel: Parcel): Notification {
      // Nullable values are preceded by a presence flag (0 = null)
      return Notification(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().run {
          // The count read after the flag sets the list's starting capacity and bounds the loop.
          // Each NotificationData entry consumes its own three strings in turn.
          ArrayList<NotificationData>(this).apply {
            for (i in 0 until this@run) {
              add(NotificationData.CREATOR.createFromParcel(parcel))
            }
          }
        },
        if (parcel.readInt() == 0) null else NotificationMetaData.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<Notification?> {
      return arrayOfNulls(size)
    }
  }

  fun getDoubleValueFromMetadata(fieldName: String): Double {
    for (data in data.orEmpty()) {
      if (TextUtils.equals(data.name, fieldName)) {
        return NullableNumbers.unboxDouble(data.value?.toDouble() ?: 0.0)
      }
    }
    return 0.0
  }

  /**
   * Uses the same first-match scan but returns the raw string. It gives null when the list is
   * absent, when nothing matches, or when the matching value is null.
   */
  fun getStringValueFromMetadata(fieldName: String): String? {
    for (data in data.orEmpty()) {
      if (TextUtils.equals(data.name, fieldName)) {
        return data.value
      }
    }
    return null
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(vin)
    parcel.writeInt(notificationId)
    parcel.writeString(messageTitle)
    parcel.writeString(messageSubtitle)
    parcel.writeString(messageDescription)
    parcel.writeString(status)
    // Writes flag 1 and then the value, so the readInt check in createFromParcel knows whether a
    // priority follows.
    priority.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(it)
      }
    }
    parcel.writeString(categoryKey)
    parcel.writeString(ruleKey)
    parcel.writeString(timestamp)
    parcel.writeString(start)
    parcel.writeString(end)
    // Writes the flag, then the size, then each entry's fields one after another.
    data.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(it.size)
        for (datum in it) {
          datum.writeToParcel(parcel, flags)
        }
      }
    }
    metadata.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        it.writeToParcel(parcel, flags)
      }
    }
  }

  /**
   * Ordering uses the id alone, so notifications sharing an id compare as 0 even if their other
   * fields differ. For example, ids 5 and 9 give -1.
   */
  override fun compareTo(other: Notification): Int {
    if (notificationId == other.notificationId) {
      return 0
    }
    return if (notificationId < other.notificationId) {
      -1
    } else {
      1
    }
  }

  val isAlert: Boolean
    get() = priorityInt == 0

  /**
   * The match ignores case, so "read" or "Read" counts as read. A null status or "UNREAD" counts
   * as unread.
   */
  val isRead: Boolean
    get() = status?.equals(STATUS_READ, ignoreCase = true) ?: false

  /**
   * For example, priority 0 with status "read" gives TYPE_ALERT_READ (3). Null priority with null
   * status gives TYPE_NOTIFICATION_UNREAD (0).
   */
  val type: Int
    get() {
      return if (isAlert) {
        if (isRead) TYPE_ALERT_READ else TYPE_ALERT_UNREAD
      } else {
        if (isRead) TYPE_NOTIFICATION_READ
        else
          TYPE_NOTIFICATION_UNREAD
      }
    }
}
