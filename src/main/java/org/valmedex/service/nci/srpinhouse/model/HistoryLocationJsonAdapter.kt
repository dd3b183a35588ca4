/*
 * Reads and writes HistoryLocation as a JSON object with latitude and longitude keys, using one
 * shared double adapter for both. Keys may arrive in any order, and unknown keys are skipped. Both
 * coordinates must be present and non-null, or fromJson throws.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RedundantExplicitType",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UseExpressionBody")
class HistoryLocationJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryLocation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "latitude")

  override fun fromJson(reader: JsonReader): HistoryLocation {
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 is latitude, 1 is longitude and -1 is any other key; a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
          latitude = doubleAdapter.fromJson(reader)
          if (latitude == null) {
            throw Util.unexpectedNull("latitude", "latitude", reader)
          }
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader)
          if (longitude == null) {
            throw Util.unexpectedNull("longitude", "longitude", reader)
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
    // This check runs after endObject, so an object such as {"latitude": 1.5} fails here with an
    // error naming longitude.
    return HistoryLocation(
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HistoryLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Latitude is always written before longitude, whatever order the keys were read in.
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }

  /**
   * 37 is 21 + 15 + 1, the exact length of the built string.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("HistoryLocation").append(')') }
}
