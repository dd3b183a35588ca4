/*
 * Reads and writes the outer envelope whose single data key holds a RouteSearchResponseData. The
 * inner object is delegated to the adapter Moshi supplies for that type, and every other key at
 * this level is skipped.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RouteSearchResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RouteSearchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val routeSearchResponseDataAdapter: JsonAdapter<RouteSearchResponseData> = moshi.adapter(RouteSearchResponseData::class.java, emptySet(),
      "data")

  override fun fromJson(reader: JsonReader): RouteSearchResponse {
    var data: RouteSearchResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = routeSearchResponseDataAdapter.fromJson(reader)
          if (data == null) {
            // Errors give the property as data_ and the JSON key as data, so messages show both
            // spellings.
            throw Util.unexpectedNull("data_", "data", reader)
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
    // An envelope with no data key, such as {} or {"meta":1}, fails here after endObject instead
    // of producing an empty response.
    return RouteSearchResponse(
        data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  /**
   * Null values are refused; wrap this adapter with nullSafe to allow them.
   */
  override fun toJson(writer: JsonWriter, value_: RouteSearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    routeSearchResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(" + "RouteSearchResponse" + ")"
}
