/*
 * Serializes WayPoint as a JSON object whose only field, "available", is delegated to the adapter
 * Moshi resolves for WayPointAvailable. fromJson returns a WayPoint with available null when the
 * key is missing, and it skips keys it does not know. toJson throws on a null WayPoint and
 * otherwise writes the single field.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WayPointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WayPoint>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available")

  private val nullableWayPointAvailableAdapter: JsonAdapter<WayPointAvailable?> =
      moshi.adapter(WayPointAvailable::class.java, emptySet(), "available")

  override fun fromJson(reader: JsonReader): WayPoint {
    var available: WayPointAvailable? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // With one option, selectName returns 0 only for "available" and -1 for every other name.
        0 -> available = nullableWayPointAvailableAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WayPoint(
        available = available
    )
  }

  override fun toJson(writer: JsonWriter, value_: WayPoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    // The nested adapter writes the inner object, so the output nests as {"available":{...}}.
    nullableWayPointAvailableAdapter.toJson(writer, value_.available)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("WayPoint").append(')')
  }
}
