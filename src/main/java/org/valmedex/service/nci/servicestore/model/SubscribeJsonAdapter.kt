/*
 * Reads and writes Subscribe as a JSON object with a single responseCode key, using a Moshi string
 * adapter. Unknown keys are skipped, and a missing or null responseCode both yield null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SubscribeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Subscribe>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "responseCode")

  override fun fromJson(reader: JsonReader): Subscribe {
    reader.beginObject()
    var responseCode: String? = null
    while (reader.hasNext()) {
      // If the responseCode key is repeated, the last value read is kept.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          responseCode = this.nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // No presence mask is kept, because the only parameter has no default to fall back on.
    return Subscribe(
      responseCode = responseCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: Subscribe?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseCode")
    this.nullableStringAdapter.toJson(writer, value_.responseCode)
    writer.endObject()
  }

  /**
   * Capacity 31 is the exact length of "GeneratedJsonAdapter(Subscribe)".
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(")
    append("Subscribe")
    append(')')
  }
}
