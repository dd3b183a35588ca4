/*
 * Converts WindowStatus to and from a JSON object with one boolean field, "available", using
 * Moshi's nullable Boolean adapter. fromJson yields null for a missing key or a JSON null, and it
 * ignores other keys. toJson throws on a null WindowStatus and otherwise always writes the field.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WindowStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WindowStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

  override fun fromJson(reader: JsonReader): WindowStatus {
    var available: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Moshi's Boolean adapter reads with nextBoolean, so a non-boolean value such as "yes" or
        // 1 raises an exception.
        0 -> available = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WindowStatus(
        available = available
    )
  }

  override fun toJson(writer: JsonWriter, value_: WindowStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value_.available)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact length of "GeneratedJsonAdapter(WindowStatus)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WindowStatus").append(')')
  }
}
