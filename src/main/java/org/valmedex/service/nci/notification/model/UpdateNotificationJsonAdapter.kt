/*
 * Reads and writes UpdateNotification as a JSON object with the keys "notificationId" and
 * "status", and both keys are required. fromJson loops over the keys, keeping the last value for a
 * repeated key and skipping unknown ones. It throws a JsonDataException when either key holds null
 * or is still absent at the end of the object. toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateNotification>() {
  /**
   * selectName returns 0 for "notificationId", 1 for "status" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notificationId", "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "notificationId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun fromJson(reader: JsonReader): UpdateNotification {
    var notificationId: Int? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, before the rest of the object is read.
        0 -> notificationId = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("notificationId", "notificationId", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after endObject, so {"status":"x"} fails here and names
    // notificationId.
    return UpdateNotification(
        notificationId = notificationId ?: throw Util.missingProperty("notificationId",
            "notificationId", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notificationId")
    intAdapter.toJson(writer, value_.notificationId)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length of "GeneratedJsonAdapter(UpdateNotification)".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UpdateNotification").append(')') }
}
