/*
 * Converts MaintenanceAttributes to and from a JSON object whose one known key holds a
 * Maintenance. The value under that key is handed to a Maintenance adapter obtained from Moshi.
 * Reading and writing share the options table and that delegate adapter.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [MaintenanceAttributes]
 */
internal class MaintenanceAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MaintenanceAttributes>() {
  /**
   * selectName returns index 0 for "attributes" and -1 for any other name, which drives the when
   * branches below.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("attributes")

  /**
   * Looked up once, when this adapter is built, and reused for every read and write.
   */
  private val nullableMaintenanceAdapter: JsonAdapter<Maintenance?> =
      moshi.adapter(Maintenance::class.java, emptySet(), "attributes")

  public override fun fromJson(reader: JsonReader): MaintenanceAttributes {
    var _reader: JsonReader = reader
    var attributes: Maintenance? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // If the key appears twice, the last value read wins.
        0 -> attributes = nullableMaintenanceAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // A missing key leaves attributes null instead of failing.
    return MaintenanceAttributes(
        attributes = attributes,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MaintenanceAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when attributes is null; the delegate decides how that null is
    // emitted.
    writer.name("attributes")
    nullableMaintenanceAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * 43 is exactly the length of the result: 21 for the prefix, 21 for the class name and 1 for the
   * closing paren.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MaintenanceAttributes").append(')')
  }
}
