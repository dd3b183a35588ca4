/*
 * Converts FavoriteRouteLocation to and from a JSON object with two required numbers, latitude and
 * longitude. fromJson matches names through the options table and keeps the values in locals. It
 * skips unknown names and builds the object only after the closing brace. toJson writes both
 * fields in a fixed order through the same Double adapter.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteRouteLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteRouteLocation>() {
  /**
   * Index order matters: selectName returns 0 for latitude, 1 for longitude and -1 for any other
   * name, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude",
      "longitude")

  /**
   * One primitive double adapter serves both fields; an explicit JSON null decoded through it
   * gives null, which fromJson rejects.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

  override fun fromJson(reader: JsonReader): FavoriteRouteLocation {
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here instead of leaving the field unset, while a repeated key simply
        // overwrites the earlier value.
        0 -> latitude = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("latitude", "latitude", reader)
        1 -> longitude = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("longitude", "longitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after the whole object is consumed, so {"latitude":1.5} fails on
    // longitude with a missing-property error.
    return FavoriteRouteLocation(
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteRouteLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("FavoriteRouteLocation").append(')')
  }
}
