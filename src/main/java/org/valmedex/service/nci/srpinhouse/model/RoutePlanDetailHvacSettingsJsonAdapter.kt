/*
 * Converts RoutePlanDetailHvacSettings to and from JSON with Moshi. Both properties are nullable,
 * so fromJson never fails on a missing or null field. Each absent key leaves its value null, and
 * the plain constructor is always enough. toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RoutePlanDetailHvacSettings].
 */
class RoutePlanDetailHvacSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutePlanDetailHvacSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("startHvac", "targetTemperature")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "startHvac")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "targetTemperature")

  /**
   * The capacity 49 is 21 characters for "GeneratedJsonAdapter(", 27 for the class name and 1 for
   * ")".
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RoutePlanDetailHvacSettings").append(')')
  }

  override fun fromJson(reader: JsonReader): RoutePlanDetailHvacSettings {
    var startHvac: Boolean? = null
    var targetTemperature: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 or 1 according to the options order, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> startHvac = nullableBooleanAdapter.fromJson(reader)
        1 -> targetTemperature = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // An unknown key and its whole value are discarded, so extra fields from the JSON source
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties that never appeared stay null, which matches the data class defaults.
    return RoutePlanDetailHvacSettings(
        startHvac = startHvac,
        targetTemperature = targetTemperature
    )
  }

  /**
   * As in the other adapter, a null top-level value is rejected instead of being written as JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: RoutePlanDetailHvacSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startHvac")
    nullableBooleanAdapter.toJson(writer, value_.startHvac)
    writer.name("targetTemperature")
    nullableDoubleAdapter.toJson(writer, value_.targetTemperature)
    writer.endObject()
  }
}
