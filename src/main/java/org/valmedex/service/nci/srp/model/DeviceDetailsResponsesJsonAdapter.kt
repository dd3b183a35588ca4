/*
 * Moshi adapter that reads and writes DeviceDetailsResponses as an object with one required "data"
 * member, passing that member to the adapter Moshi supplies for GenerateDeviceDetailsData.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceDetailsResponsesJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceDetailsResponses>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val generateDeviceDetailsDataAdapter: JsonAdapter<GenerateDeviceDetailsData> =
      moshi.adapter(GenerateDeviceDetailsData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): DeviceDetailsResponses {
    var data_: GenerateDeviceDetailsData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "data" and -1 for any other key, and if "data" appears twice, the
      // later value wins.
      when (reader.selectName(options)) {
        0 -> {
          data_ = generateDeviceDetailsDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent "data" key fails here with missingProperty, while an explicit null was already
    // rejected above by unexpectedNull.
    return DeviceDetailsResponses(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceDetailsResponses?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    generateDeviceDetailsDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * A capacity of 44 is the exact length of the result: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeviceDetailsResponses").append(')')
    }
}
