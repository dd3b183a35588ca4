/*
 * Reads and writes PopupContent as a JSON object with the keys language, title and desc. Reading
 * collects each known key into a local variable and skips any other key. The PopupContent is built
 * after the closing brace, so missing keys stay null. Writing emits the three keys in a fixed
 * order.
 */
package org.valmedex.service.nci.restrictionconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PopupContentJsonAdapter(moshi: Moshi) : JsonAdapter<PopupContent>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is language, 1 is title, 2 is
   * desc.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "title",
      "desc")

  /**
   * One nullable-String adapter serves all three fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "language")

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(PopupContent)": 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PopupContent")
      append(')')
    }

  /**
   * If a key appears twice, the later value wins, because each branch just overwrites its
   * variable.
   */
  override fun fromJson(reader: JsonReader): PopupContent {
    var language: String? = null
    var title: String? = null
    var desc: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, which sends it to the skip branch.
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> desc = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PopupContent(
        language = language,
        title = title,
        desc = desc)
  }

  /**
   * A null value throws instead of writing JSON null; all three fields are written in the order
   * language, title, desc.
   */
  override fun toJson(writer: JsonWriter, value_: PopupContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.endObject()
  }
}
