/*
 * Converts MalfunctionIndicatorLampsAttributes to and from a JSON object, reading only the
 * "attributes" key. The value under that key is handed to a MalfunctionIndicatorLamps adapter
 * fetched from Moshi. Reading walks the object key by key and builds the wrapper once the object
 * ends. Writing emits the one key and delegates its value.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [MalfunctionIndicatorLampsAttributes]
 */
internal class MalfunctionIndicatorLampsAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MalfunctionIndicatorLampsAttributes>() {
  /**
   * Position 0 in this table is the branch index selectName returns below.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("attributes")

  private val nullableMalfunctionIndicatorLampsAdapter: JsonAdapter<MalfunctionIndicatorLamps?> =
      moshi.adapter(MalfunctionIndicatorLamps::class.java, emptySet(), "attributes")

  public override fun fromJson(reader: JsonReader): MalfunctionIndicatorLampsAttributes {
    var _reader: JsonReader = reader
    var attributes: MalfunctionIndicatorLamps? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // A repeated key overwrites the earlier value.
        0 -> attributes = nullableMalfunctionIndicatorLampsAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // Without the key, attributes stays null.
    return MalfunctionIndicatorLampsAttributes(
        attributes = attributes,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MalfunctionIndicatorLampsAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    nullableMalfunctionIndicatorLampsAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * 57 equals the finished string's length: 21 for the prefix, 35 for the class name and 1 for the
   * paren.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("MalfunctionIndicatorLampsAttributes").append(')')
  }
}
