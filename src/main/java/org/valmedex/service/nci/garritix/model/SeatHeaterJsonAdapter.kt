/*
 * Converts SeatHeater objects to and from JSON objects with the keys "accessories" and
 * "available", using nullable adapters taken from the Moshi instance at construction. Reading
 * matches each key to an index in a fixed options table and hands its value to the matching
 * adapter. Unknown keys are skipped, and absent keys leave their field null. Writing emits both
 * keys every time, passing null values through to the same adapters.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SeatHeaterJsonAdapter(moshi: Moshi) : JsonAdapter<SeatHeater>() {
  /**
   * The indices of these names, 0 and 1, select the branches in fromJson, so reordering the
   * strings would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessories", "available")

  private val nullableAccessoriesAdapter: JsonAdapter<Accessories?> =
      moshi.adapter(Accessories::class.java, emptySet(), "accessories")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "available")

  override fun fromJson(reader: JsonReader): SeatHeater {
    var accessories: Accessories? = null
    var available: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessories = nullableAccessoriesAdapter.fromJson(reader)
        1 -> available = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SeatHeater(accessories, available)
  }

  override fun toJson(writer: JsonWriter, value_: SeatHeater?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("accessories")
    nullableAccessoriesAdapter.toJson(writer, value_.accessories)
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value_.available)
    writer.endObject()
  }

  /**
   * The capacity of 22 is the 21 characters of "GeneratedJsonAdapter(" plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(22 + "SeatHeater".length) {
    append("GeneratedJsonAdapter(").append("SeatHeater").append(')')
  }
}
