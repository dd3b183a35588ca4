/*
 * Converts JSON objects to GeoSearchRadiusResponse values and back. It reads the one known key
 * "data" through a GeoSearchLocations adapter taken from the same Moshi instance and skips every
 * other key. A missing or null "data" ends parsing with a Moshi exception, so no partial object is
 * returned.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RedundantExplicitType",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UseExpressionBody")
class GeoSearchRadiusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeoSearchRadiusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val geoSearchLocationsAdapter: JsonAdapter<GeoSearchLocations> =
      moshi.adapter(GeoSearchLocations::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): GeoSearchRadiusResponse {
    var data_: GeoSearchLocations? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "data" and -1 for any other key; if "data" appears twice, the later
      // value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          data_ = geoSearchLocationsAdapter.fromJson(reader)
          if (data_ == null) {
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

    // This runs only after the whole object has been consumed, so the missing-property error means
    // the key never appeared, not that it was null.
    return GeoSearchRadiusResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeoSearchRadiusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    geoSearchLocationsAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * Capacity 45 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 23 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GeoSearchRadiusResponse").append(')') }
}
