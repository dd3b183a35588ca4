/*
 * Turns a JSON object into a HealthStatusAvailable and back, one key at a time. Moshi finds this
 * adapter by its name because the class is marked @JsonClass(generateAdapter = true). A single
 * Boolean adapter, fetched once from Moshi when the adapter is built, reads and writes all six
 * flags. Reading matches each key against the options table, so the order of that table must match
 * the when branches. Writing emits the six names in one fixed order.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class HealthStatusAvailableJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HealthStatusAvailable>() {

  private val options: JsonReader.Options = JsonReader.Options.of("absWarning", "airbagWarning", "brakeWarning",
      "lampRequest", "oilPressureWarning", "tyrePressureWarning")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "absWarning")

  override fun fromJson(reader: JsonReader): HealthStatusAvailable {
    var absWarning: Boolean? = null
    var airbagWarning: Boolean? = null
    var brakeWarning: Boolean? = null
    var lampRequest: Boolean? = null
    var oilPressureWarning: Boolean? = null
    var tyrePressureWarning: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 if the key is not in it. A repeated
      // key overwrites the earlier value, and a key that never appears leaves its flag null.
      when (reader.selectName(options)) {
        0 -> absWarning = nullableBooleanAdapter.fromJson(reader)
        1 -> airbagWarning = nullableBooleanAdapter.fromJson(reader)
        2 -> brakeWarning = nullableBooleanAdapter.fromJson(reader)
        3 -> lampRequest = nullableBooleanAdapter.fromJson(reader)
        4 -> oilPressureWarning = nullableBooleanAdapter.fromJson(reader)
        5 -> tyrePressureWarning = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HealthStatusAvailable(
        absWarning = absWarning,
        airbagWarning = airbagWarning,
        brakeWarning = brakeWarning,
        lampRequest = lampRequest,
        oilPressureWarning = oilPressureWarning,
        tyrePressureWarning = tyrePressureWarning
    )
  }

  override fun toJson(writer: JsonWriter, value_: HealthStatusAvailable?) {
    if (value_ == null) {
      // Fails fast on a null value instead of writing a JSON null in place of the whole object.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("absWarning")
    nullableBooleanAdapter.toJson(writer, value_.absWarning)
    writer.name("airbagWarning")
    nullableBooleanAdapter.toJson(writer, value_.airbagWarning)
    writer.name("brakeWarning")
    nullableBooleanAdapter.toJson(writer, value_.brakeWarning)
    writer.name("lampRequest")
    nullableBooleanAdapter.toJson(writer, value_.lampRequest)
    writer.name("oilPressureWarning")
    nullableBooleanAdapter.toJson(writer, value_.oilPressureWarning)
    writer.name("tyrePressureWarning")
    nullableBooleanAdapter.toJson(writer, value_.tyrePressureWarning)
    writer.endObject()
  }

  /**
   * The capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for
   * HealthStatusAvailable and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("HealthStatusAvailable").append(')')
  }
}
