/*
 * Converts SunRoof to and from a JSON object with the keys "available" (boolean) and "type"
 * (string), using one nullable adapter for each type. Missing keys leave null fields and unknown
 * keys are skipped. On output, both keys are always written, with JSON null for absent values.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SunRoofJsonAdapter(moshi: Moshi) : JsonAdapter<SunRoof>() {
  /**
   * Index 0 maps to "available" and index 1 to "type". The when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("available", "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "available")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): SunRoof {
    reader.beginObject()
    var available: Boolean? = null
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing key both end as a null field, so the resulting object cannot
        // tell the two apart.
        0 -> available = nullableBooleanAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested structure, keeping the reader
          // positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults apply here: both constructor parameters are passed as they were read.
    return SunRoof(
        available = available,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: SunRoof?) {
    // A null object throws rather than writing JSON null; use nullSafe where null is allowed.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value.available)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("SunRoof").append(')') }
}
