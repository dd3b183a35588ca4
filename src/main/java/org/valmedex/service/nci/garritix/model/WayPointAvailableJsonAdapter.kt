/*
 * Maps WayPointAvailable to a JSON object holding only "maxNumber", and uses Moshi's nullable Int
 * adapter for the value. fromJson leaves maxNumber null when the key is absent or its value is
 * JSON null, and it skips any other key. toJson rejects a null WayPointAvailable and otherwise
 * always emits the key.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WayPointAvailableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WayPointAvailable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maxNumber")

  /**
   * Moshi's Int adapter reads with nextInt, so a fractional number such as 2.5 raises an exception
   * instead of being truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "maxNumber")

  override fun fromJson(reader: JsonReader): WayPointAvailable {
    var maxNumber: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> maxNumber = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are discarded, so extra fields in the payload never fail
          // the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WayPointAvailable(
        maxNumber = maxNumber
    )
  }

  override fun toJson(writer: JsonWriter, value_: WayPointAvailable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxNumber")
    nullableIntAdapter.toJson(writer, value_.maxNumber)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WayPointAvailable").append(')')
  }
}
