/*
 * Reads and writes RPData as a JSON object with the keys "type" and "attributes", passing the
 * attributes object to the Moshi adapter for RPAttributes. Both fields are required: an explicit
 * null fails inside the read loop, and an absent key fails after the object closes. Unknown keys
 * are skipped.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RPDataJsonAdapter(moshi: Moshi) : JsonAdapter<RPData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val rPAttributesAdapter: JsonAdapter<RPAttributes> =
      moshi.adapter(RPAttributes::class.java, emptySet(), "attributes")

  /**
   * If a key repeats, the later value wins. Neither field has a default, so the primary
   * constructor is always used and no mask is tracked.
   */
  override fun fromJson(reader: JsonReader): RPData {
    reader.beginObject()
    var type: String? = null
    var attributes: RPAttributes? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> attributes = rPAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RPData(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * Writes "type" before "attributes", matching the options order used when reading.
   */
  override fun toJson(writer: JsonWriter, value_: RPData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("attributes")
    rPAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * 28 is the exact length of the result: 21 + 6 + 1.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("RPData").append(')') }
}
