/*
 * Converts RefreshTemperatureStatus to and from JSON with Moshi, mapping the keys id, type and
 * vehicleVIN onto actionId, actionType and vehicleVIN. Reading gathers each known key into a local
 * and records which keys appeared. It then assigns only those keys onto a newly constructed
 * instance. Writing always emits the three keys in that fixed order.
 */
package org.valmedex.service.nci.remote.model.temperature

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// THIS CODE IS AUTOMATICALLY GENERATED. DO NOT MODIFY.
class RefreshTemperatureStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefreshTemperatureStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "vehicleVIN")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "actionId")

  override fun fromJson(reader: JsonReader): RefreshTemperatureStatus {
    var actionId: String? = null
    var actionType: String? = null
    var vehicleVIN: String? = null
    // Bits 0x1, 0x2 and 0x4 record that id, type and vehicleVIN appeared, even when a value was
    // null. For {"id":"a1","x":5} it ends as 0x1: only actionId is set, and x is skipped.
    var seen0 = 0

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          actionId = nullableStringAdapter.fromJson(reader)
          seen0 = seen0 or 0x1
        }
        1 -> {
          actionType = nullableStringAdapter.fromJson(reader)
          seen0 = seen0 or 0x2
        }
        2 -> {
          vehicleVIN = nullableStringAdapter.fromJson(reader)
          seen0 = seen0 or 0x4
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RefreshTemperatureStatus().apply {
        // An absent key leaves the value that the no-argument constructor gave.
        if (seen0 and 0x1 != 0) {
        this.actionId = actionId
      }
        if (seen0 and 0x2 != 0) {
        this.actionType = actionType
      }
        if (seen0 and 0x4 != 0) {
        this.vehicleVIN = vehicleVIN
      }
        }
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTemperatureStatus?) {
    // A null object is rejected with NullPointerException instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.actionId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("vehicleVIN")
    nullableStringAdapter.toJson(writer, value_.vehicleVIN)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RefreshTemperatureStatus").append(')') }
}
