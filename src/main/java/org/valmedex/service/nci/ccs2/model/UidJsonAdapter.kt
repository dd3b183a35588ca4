/*
 * Maps a JSON object with "code", "label" and "expiryDate" to Uid and back, treating every field
 * as optional. A missing or null value never causes an error when reading; absent keys just leave
 * the property null, so {} yields Uid(null, null, null).
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UidJsonAdapter(moshi: Moshi) : JsonAdapter<Uid>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "label",
      "expiryDate")

  /**
   * Asking for the boxed Integer type lets a JSON null become a Kotlin null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "label")

  override fun fromJson(reader: JsonReader): Uid {
    reader.beginObject()
    var code: Int? = null
    var label: String? = null
    var expiryDate: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A number such as 1.5, or one outside the Int range, makes this read fail, because only
        // whole Int values are accepted.
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> label = nullableStringAdapter.fromJson(reader)
        2 -> expiryDate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Uid(
        code = code,
        label = label,
        expiryDate = expiryDate
    )
  }

  override fun toJson(writer: JsonWriter, value: Uid?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are always written, and null values pass through the same nullable adapters.
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("expiryDate")
    nullableStringAdapter.toJson(writer, value.expiryDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Uid").append(')')
    }
}
