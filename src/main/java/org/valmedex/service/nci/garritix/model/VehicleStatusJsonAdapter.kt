/*
 * Reads and writes VehicleStatus as a JSON object with a single "available" field. The value of
 * that field is handed to whichever adapter the supplied Moshi resolves for
 * VehicleStatusAvailable, so nested parsing rules live there. fromJson leaves available null when
 * the key is missing and ignores unknown keys. toJson always emits the key.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available")

  private val nullableVehicleStatusAvailableAdapter: JsonAdapter<VehicleStatusAvailable?> =
      moshi.adapter(VehicleStatusAvailable::class.java, emptySet(), "available")

  override fun fromJson(reader: JsonReader): VehicleStatus {
    var available: VehicleStatusAvailable? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> available = nullableVehicleStatusAvailableAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. skipName consumes the unmatched key and skipValue consumes its
          // whole value, including nested objects or arrays, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VehicleStatus(
        available = available
    )
  }

  override fun toJson(writer: JsonWriter, value_: VehicleStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    // A null available is passed to the nested adapter, which receives it as a nullable value.
    nullableVehicleStatusAvailableAdapter.toJson(writer, value_.available)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VehicleStatus").append(')')
  }
}
