/*
 * Converts CarAttributes to and from JSON for Moshi, which finds it through the @JsonClass
 * annotation on CarAttributes. Reading gathers each known key into a nullable local and builds the
 * object only after the JSON object is consumed. The nested attributes object is handled by the
 * CarNotifications adapter.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<CarAttributes>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches: 0 is
   * type, 1 is id, 2 is attributes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val carNotificationsAdapter: JsonAdapter<CarNotifications> =
      moshi.adapter<CarNotifications>(CarNotifications::class.java, emptySet(), "attributes")

  /**
   * The capacity of 35 is the exact result length: 21 for the prefix, 13 for CarAttributes and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CarAttributes").append(')') }

  override fun fromJson(reader: JsonReader): CarAttributes {
    var type: String? = null
    var id: String? = null
    var attributes: CarNotifications? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a JSON null for any known key throws at
      // once, before the missing-key checks.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> attributes = carNotificationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarAttributes(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CarAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    carNotificationsAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
