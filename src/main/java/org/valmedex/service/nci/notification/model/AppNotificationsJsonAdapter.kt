/*
 * Converts AppNotifications to and from a JSON object with the single key "data". fromJson keeps
 * one mask bit for whether "data" appeared. When it did, the primary constructor is called. When
 * it did not, a cached reflective constructor receives the mask so the declared default is
 * applied. toJson always writes the "data" key.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [AppNotifications].
 */
class AppNotificationsJsonAdapter(moshi: Moshi) : JsonAdapter<AppNotifications>() {
  /**
   * Index 0 of this table is the only case matched in fromJson besides -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableAppNotificationDataAdapter: JsonAdapter<AppNotificationData?> =
      moshi.adapter(AppNotificationData::class.java, emptySet(), "data")

  /**
   * Volatile cache of the reflective constructor, filled on the first object that lacks "data".
   */
  @Volatile
  private var constructorRef: Constructor<AppNotifications>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AppNotifications").append(')') }

  override fun fromJson(reader: JsonReader): AppNotifications {
    var data: AppNotificationData? = null
    // A cleared bit marks that "data" was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null also clears the bit, so it takes the direct path; with the
          // default of null, both paths end with data null.
          data = nullableAppNotificationDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with only bit 0 cleared, meaning "data" was read.
    if (mask0 == -2) {
      return AppNotifications(
          data = data
      )
    } else {
      // "data" was absent: the synthetic constructor fills in its default from the mask.
      val localConstructor: Constructor<AppNotifications> = this.constructorRef
          ?: AppNotifications::class.java.getDeclaredConstructor(AppNotificationData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the value, the mask (here still -1) and null for the marker parameter, in the order
      // looked up above.
      return localConstructor.newInstance(data, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppNotifications?) {
    if (value_ == null) {
      // Null values must be handled by a nullSafe wrapper before reaching this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableAppNotificationDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
