/*
 * Converts between a JSON object with "northeast" and "southwest" members and a Bounds value,
 * passing each corner to one shared Coordinates adapter taken from Moshi at construction. Reading
 * accepts the members in any order, fills two nullable locals, and builds Bounds only after the
 * object closes. Writing always emits northeast first, then southwest.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoundsJsonAdapter(moshi: Moshi) : JsonAdapter<Bounds>() {
  /**
   * selectName returns the index into this list, so 0 means northeast and 1 means southwest.
   * Reordering the names would break the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("northeast", "southwest")

  private val coordinatesAdapter: JsonAdapter<Coordinates> = moshi.adapter(Coordinates::class.java,
      emptySet(), "northeast")

  override fun fromJson(reader: JsonReader): Bounds {
    var northeast: Coordinates? = null
    var southwest: Coordinates? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A member that is present but JSON null throws here, while an absent member fails at
        // construction. If a name repeats, its last value wins.
        0 -> northeast = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("northeast",
            "northeast", reader)
        1 -> southwest = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("southwest",
            "southwest", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Bounds(
        northeast = northeast ?: throw Util.missingProperty("northeast", "northeast", reader),
        southwest = southwest ?: throw Util.missingProperty("southwest", "southwest", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Bounds?) {
    // Null input throws rather than writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("northeast")
    coordinatesAdapter.toJson(writer, value_.northeast)
    writer.name("southwest")
    coordinatesAdapter.toJson(writer, value_.southwest)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Bounds)"
}
