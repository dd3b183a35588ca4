/*
 * Converts FavoriteRouteResponse to and from a JSON object whose single required key, data, is
 * handled by the FavoriteRouteData adapter that Moshi supplies. fromJson skips every other key and
 * fails if data is null or missing. toJson writes only that key.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteRouteResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteRouteResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val favoriteRouteDataAdapter: JsonAdapter<FavoriteRouteData> =
      moshi.adapter(FavoriteRouteData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): FavoriteRouteResponse {
    var data_: FavoriteRouteData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name the property data_ and the JSON key data; an explicit null fails at once,
        // before the object ends.
        0 -> data_ = favoriteRouteDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without a data key, such as {}, reaches this point and throws a missing-property
    // error.
    return FavoriteRouteResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteRouteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    favoriteRouteDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("FavoriteRouteResponse").append(')')
  }
}
