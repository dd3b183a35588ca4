/*
 * Converts EngineStatusOptions to and from a JSON object with the keys optionsHashCode, target and
 * activate. Each value goes through a nullable adapter that the constructor takes from Moshi. A
 * missing key and an explicit null both give a null property, so no field is required.
 */
package org.valmedex.service.nci.remote.model.engine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EngineStatusOptionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EngineStatusOptions>() {
  /**
   * Positions 0, 1 and 2 in this list are the indices that selectName returns, and the when
   * branches in fromJson rely on them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("optionsHashCode", "target", "activate")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "optionsHashCode")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "target")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "activate")

  override fun fromJson(reader: JsonReader): EngineStatusOptions {
    var optionsHashCode: Int? = null
    var target: String? = null
    var activate: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> optionsHashCode = nullableIntAdapter.fromJson(reader)
        1 -> target = nullableStringAdapter.fromJson(reader)
        2 -> activate = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each branch only reassigns its local, so when a key is repeated the last value wins. For
    // example, {"activate":true,"activate":false} yields activate = false.
    return EngineStatusOptions(
      optionsHashCode = optionsHashCode,
      target = target,
      activate = activate
    )
  }

  override fun toJson(writer: JsonWriter, value_: EngineStatusOptions?) {
    // Only the object itself must be non-null. Null properties inside it are written as JSON null,
    // because all three keys are always written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("optionsHashCode")
    nullableIntAdapter.toJson(writer, value_.optionsHashCode)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("activate")
    nullableBooleanAdapter.toJson(writer, value_.activate)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("EngineStatusOptions").append(')')
  }
}
