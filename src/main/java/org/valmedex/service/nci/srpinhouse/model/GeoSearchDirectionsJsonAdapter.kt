/*
 * Reads and writes GeoSearchDirections as a JSON object whose two string keys are both required
 * and non-null, using one shared String adapter for both.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeoSearchDirectionsJsonAdapter(moshi: Moshi) : JsonAdapter<GeoSearchDirections>() {
  private val options: JsonReader.Options = JsonReader.Options.of("language", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  /**
   * 41 is the exact length of GeneratedJsonAdapter(GeoSearchDirections).
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GeoSearchDirections").append(')') }

  override fun fromJson(reader: JsonReader): GeoSearchDirections {
    var language: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null fails at once with unexpectedNull; unknown keys are skipped, and a
      // repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen is caught only after endObject, where missingProperty reports it, and
    // language is checked before text.
    return GeoSearchDirections(
        language = language ?: throw Util.missingProperty("language", "language", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  /**
   * Refuses null instead of writing it, then always writes language followed by text.
   */
  override fun toJson(writer: JsonWriter, value: GeoSearchDirections?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value.language)

    writer.name("text")
    stringAdapter.toJson(writer, value.text)

    writer.endObject()
  }
}
