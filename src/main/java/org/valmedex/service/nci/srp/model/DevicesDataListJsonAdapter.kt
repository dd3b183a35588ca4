/*
 * Moshi adapter for DevicesDataList objects with optional "deviceId" and "modelName" members, both
 * handled by one nullable String adapter.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DevicesDataListJsonAdapter(moshi: Moshi) : JsonAdapter<DevicesDataList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "modelName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "deviceId")

  /**
   * A missing or null key leaves the matching field null, so an absent member never makes reading
   * fail, and unknown keys have both name and value skipped.
   */
  override fun fromJson(reader: JsonReader): DevicesDataList {
    var deviceId_: String? = null
    var modelName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "deviceId" and index 1 is "modelName", following the order given to Options.of.
      when (reader.selectName(options)) {
        0 -> deviceId_ = nullableStringAdapter.fromJson(reader)
        1 -> modelName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DevicesDataList(
        deviceId = deviceId_,
        modelName = modelName
    )
  }

  /**
   * A null DevicesDataList is rejected, so callers who need null output must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DevicesDataList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("modelName")
    nullableStringAdapter.toJson(writer, value_.modelName)
    writer.endObject()
  }

  /**
   * A capacity of 37 matches the length of the result: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DevicesDataList").append(')')
    }
}
