/*
 * Maps a JSON object with type, id and attributes keys onto RouteSearchResponseData. Explicit
 * nulls are rejected as they are read, and absent keys are rejected once the object is closed. The
 * nested attributes object is handed to the adapter Moshi resolves for
 * RouteSearchResponseAttributes, while unknown keys at this level are skipped here.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RouteSearchResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RouteSearchResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

  /**
   * Shared by the type and id fields, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val routeSearchResponseAttributesAdapter: JsonAdapter<RouteSearchResponseAttributes> = moshi.adapter(RouteSearchResponseAttributes::class.java, emptySet(),
      "attributes")

  override fun fromJson(reader: JsonReader): RouteSearchResponseData {
    var type: String? = null
    var id: String? = null
    var attributes: RouteSearchResponseAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the order in options: 0 is type, 1 is id and 2 is attributes. For
      // {"id":"7","extra":true}, the loop sets id and skips extra, and the missing type then
      // raises an error when the result is built.
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        2 -> {
          attributes = routeSearchResponseAttributesAdapter.fromJson(reader)
          if (attributes == null) {
            throw Util.unexpectedNull("attributes", "attributes", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RouteSearchResponseData(
        type ?: throw Util.missingProperty("type", "type", reader),
        id ?: throw Util.missingProperty("id", "id", reader),
        attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * Keys are always written in the fixed order type, id, attributes, whatever order they had when
   * read.
   */
  override fun toJson(writer: JsonWriter, value_: RouteSearchResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    routeSearchResponseAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(" + "RouteSearchResponseData" + ")"
}
