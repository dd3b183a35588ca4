/*
 * Converts Maintenance to and from a JSON object with two optional integer keys, both passed
 * through one shared nullable Int adapter. fromJson collects whichever keys appear, in any order,
 * and builds the result once the object closes. toJson writes both keys, in a fixed order.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [Maintenance]
 */
internal class MaintenanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Maintenance>() {
  /**
   * selectName maps distanceToMaintenance to 0 and timeToMaintenance to 1, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("distanceToMaintenance",
      "timeToMaintenance")

  /**
   * Both fields are Int?, so one adapter serves them both.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "distanceToMaintenance")

  public override fun fromJson(reader: JsonReader): Maintenance {
    var _reader: JsonReader = reader
    var distanceToMaintenance: Int? = null
    var timeToMaintenance: Int? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> distanceToMaintenance = nullableIntAdapter.fromJson(_reader)
        1 -> timeToMaintenance = nullableIntAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // Absent keys stay null, so {"timeToMaintenance": 5} gives distanceToMaintenance null and
    // timeToMaintenance 5.
    return Maintenance(
        distanceToMaintenance = distanceToMaintenance,
        timeToMaintenance = timeToMaintenance,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Maintenance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Output order is fixed here, whatever order the keys had when read.
    writer.name("distanceToMaintenance")
    nullableIntAdapter.toJson(writer, value_.distanceToMaintenance)
    writer.name("timeToMaintenance")
    nullableIntAdapter.toJson(writer, value_.timeToMaintenance)
    writer.endObject()
  }

  /**
   * 33 is exactly the length of the result: 21 for the prefix, 11 for the class name and 1 for the
   * paren.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Maintenance").append(')')
  }
}
