/*
 * Converts ConfigRemote to and from JSON, reading each of its two keys through a nested Moshi
 * adapter. Neither property has a default, so the constructor is called directly with whatever was
 * read, and absent keys leave null. The Kotlin property maintenanceNotice maps to the JSON key
 * "announcement" in both directions.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maintenanceMode", "announcement")

  private val nullableMaintenanceModeAdapter: JsonAdapter<MaintenanceMode?> =
      moshi.adapter(MaintenanceMode::class.java, emptySet(), "maintenanceMode")

  /**
   * The last argument is the property name, which differs here from the JSON key "announcement".
   */
  private val nullableMaintenanceNoticeAdapter: JsonAdapter<MaintenanceNotice?> =
      moshi.adapter(MaintenanceNotice::class.java, emptySet(), "maintenanceNotice")

  override fun fromJson(reader: JsonReader): ConfigRemote {
    var maintenanceMode: MaintenanceMode? = null
    var maintenanceNotice: MaintenanceNotice? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again, so its last value wins.
      when (reader.selectName(options)) {
        0 -> maintenanceMode = nullableMaintenanceModeAdapter.fromJson(reader)
        1 -> maintenanceNotice = nullableMaintenanceNoticeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unknown key and skipValue drops its whole value, including nested
          // objects and arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfigRemote(
        maintenanceMode = maintenanceMode,
        maintenanceNotice = maintenanceNotice
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfigRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maintenanceMode")
    nullableMaintenanceModeAdapter.toJson(writer, value_.maintenanceMode)
    writer.name("announcement")
    nullableMaintenanceNoticeAdapter.toJson(writer, value_.maintenanceNotice)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ConfigRemote").append(')')
    }
}
