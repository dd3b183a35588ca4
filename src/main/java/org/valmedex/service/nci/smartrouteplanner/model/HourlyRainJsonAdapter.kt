/*
 * Reads and writes HourlyRain as a JSON object whose single key is "1h". fromJson loops over the
 * object's names and takes a nullable double for "1h". toJson always writes that key.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HourlyRainJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HourlyRain>() {
  /**
   * selectName returns index 0 for "1h" and -1 for any other name, which the reader then skips
   * along with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("1h")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "onehour")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("HourlyRain").append(')')
  }

  override fun fromJson(reader: JsonReader): HourlyRain {
    var onehour: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> onehour = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the "1h" key is absent, onehour stays null, which matches the property's default. A
    // repeated key keeps its last value.
    return HourlyRain(
        onehour = onehour
    )
  }

  override fun toJson(writer: JsonWriter, value: HourlyRain?) {
    // A null value throws here instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("1h")
    nullableDoubleAdapter.toJson(writer, value.onehour)
    writer.endObject()
  }
}
