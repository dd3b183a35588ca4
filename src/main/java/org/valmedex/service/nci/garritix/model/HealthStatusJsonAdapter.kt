/*
 * Reads and writes HealthStatus as a JSON object with a single "available" key. The value of that
 * key is handed to the adapter Moshi supplies for HealthStatusAvailable. Any other key is skipped
 * on read, and a missing key yields null.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class HealthStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HealthStatus>() {

  private val options: JsonReader.Options = JsonReader.Options.of("available")

  /**
   * Looked up once here, so every fromJson and toJson call reuses the same nested adapter instead
   * of asking Moshi again.
   */
  private val nullableHealthStatusAvailableAdapter: JsonAdapter<HealthStatusAvailable?> =
      moshi.adapter(HealthStatusAvailable::class.java, emptySet(), "available")

  override fun fromJson(reader: JsonReader): HealthStatus {
    var available: HealthStatusAvailable? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> available = nullableHealthStatusAvailableAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HealthStatus(
        available = available
    )
  }

  override fun toJson(writer: JsonWriter, value_: HealthStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    nullableHealthStatusAvailableAdapter.toJson(writer, value_.available)
    writer.endObject()
  }

  /**
   * The capacity is 34: 21 for the prefix, 12 for HealthStatus and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("HealthStatus").append(')')
  }
}
