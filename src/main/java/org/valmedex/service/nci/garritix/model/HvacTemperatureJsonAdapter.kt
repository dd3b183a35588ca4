/*
 * Converts HvacTemperature to and from a JSON object with the keys "available" and "temperatures".
 * Two adapters are resolved once from Moshi when this adapter is built: a Boolean one for the
 * flag, and whatever Moshi returns for Temperatures for the nested value. Unknown keys are
 * skipped, and missing ones stay null.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class HvacTemperatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HvacTemperature>() {

  private val options: JsonReader.Options = JsonReader.Options.of("available", "temperatures")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

  private val nullableTemperaturesAdapter: JsonAdapter<Temperatures?> =
      moshi.adapter(Temperatures::class.java, emptySet(), "temperatures")

  override fun fromJson(reader: JsonReader): HvacTemperature {
    var available: Boolean? = null
    var temperatures: Temperatures? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 or 1 follows the order of the names in options. Reordering that list without the
      // branches would swap the values into the wrong fields.
      when (reader.selectName(options)) {
        0 -> available = nullableBooleanAdapter.fromJson(reader)
        1 -> temperatures = nullableTemperaturesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HvacTemperature(
        available = available,
        temperatures = temperatures
    )
  }

  /**
   * Writes both names in a fixed order and hands each value to the same adapter that reads it.
   */
  override fun toJson(writer: JsonWriter, value_: HvacTemperature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value_.available)
    writer.name("temperatures")
    nullableTemperaturesAdapter.toJson(writer, value_.temperatures)
    writer.endObject()
  }

  /**
   * The capacity is 37: 21 characters for the prefix, 15 for HvacTemperature and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("HvacTemperature").append(')')
  }
}
