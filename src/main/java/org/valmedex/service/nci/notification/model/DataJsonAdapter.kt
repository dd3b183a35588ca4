/*
 * Converts Data to and from a JSON object whose "notification" array is required and non-null.
 * fromJson passes the array to a list adapter and throws if the key is missing or null. The
 * property has no default, so there is no mask or reflective constructor.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [Data].
 */
class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notification")

  /**
   * The adapter is built from the parameterized type MutableList<Notificationmsg>, so Moshi reads
   * each element with its adapter for Notificationmsg.
   */
  private val listOfNotificationmsgAdapter: JsonAdapter<MutableList<Notificationmsg>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Notificationmsg::class.java),
      emptySet(), "notification")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data").append(')') }

  override fun fromJson(reader: JsonReader): Data {
    var notification: MutableList<Notificationmsg>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull; if the key repeats, the last value read wins.
        0 -> notification = listOfNotificationmsgAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("notification", "notification", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is reported only after the whole object has been consumed.
    return Data(
        notification = notification ?: throw Util.missingProperty("notification", "notification",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Data?) {
    if (value_ == null) {
      // Top-level nulls are rejected; nullSafe is the way to allow them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notification")
    listOfNotificationmsgAdapter.toJson(writer, value_.notification)
    writer.endObject()
  }
}
