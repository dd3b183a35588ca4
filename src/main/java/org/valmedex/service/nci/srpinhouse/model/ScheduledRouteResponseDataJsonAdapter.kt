/*
 * Reads and writes ScheduledRouteResponseData as a JSON object with two required string keys, type
 * and id. fromJson accepts the keys in any order and skips unknown ones; toJson writes type then
 * id.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduledRouteResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScheduledRouteResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ScheduledRouteResponseData").append(')') }

  override fun fromJson(reader: JsonReader): ScheduledRouteResponseData {
    var type: String? = null
    var id: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key fails immediately, naming the key that held it.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so a key missing anywhere in it fails here
    // instead.
    return ScheduledRouteResponseData(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScheduledRouteResponseData?) {
    // Null input is rejected rather than written; callers needing null output must use a nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
