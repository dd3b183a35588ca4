/*
 * Reads and writes XFKTyrPressure as a JSON object whose only known key is data, passing the
 * nested value to Moshi's adapter for Data. Unlike the nullable fields of VehicleStatus, data is
 * required: a null or missing value makes fromJson throw.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class XFKTyrPressureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<XFKTyrPressure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): XFKTyrPressure? {
    var data_: Data? = null

    reader.run {
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> {
            data_ = dataAdapter.fromJson(reader)
            if (data_ == null) {
              // An explicit JSON null for data fails at once, and the error names both the
              // property and the JSON key.
              throw Util.unexpectedNull("data_", "data", reader)
            }
          }
          -1 -> {
            // Keys other than data are discarded along with their values.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
    }
    // The missingProperty error is reached when the object ends without any data key.
    return XFKTyrPressure(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: XFKTyrPressure?) {
    writer.run {
      if (value_ == null) {
        // Callers that need null support must wrap this adapter with nullSafe.
        throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("data")
      dataAdapter.toJson(writer, value_.data)
      endObject()
    }
  }

  /**
   * The capacity 36 is the exact length of the text built below.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("XFKTyrPressure").append(')')
  }
}
