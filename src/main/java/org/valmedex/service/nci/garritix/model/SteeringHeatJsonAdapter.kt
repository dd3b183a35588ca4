/*
 * Converts SteeringHeat to and from a JSON object with a single "available" key holding a boolean
 * or null. Any other keys are skipped. A missing key yields a null flag, and on output the key is
 * always written, as null when the flag has no value.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SteeringHeatJsonAdapter(moshi: Moshi) : JsonAdapter<SteeringHeat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "available")

  override fun fromJson(reader: JsonReader): SteeringHeat {
    reader.beginObject()
    var available: Boolean? = null
    while (reader.hasNext()) {
      // selectName returns 0 for "available" and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> available = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "available" never appeared, the flag stays null. No default is substituted.
    return SteeringHeat(
        available = available
    )
  }

  override fun toJson(writer: JsonWriter, value: SteeringHeat?) {
    // A null object is refused. Wrapping with nullSafe lets null be written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value.available)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SteeringHeat").append(')') }
}
