/*
 * Converts HvacScheduleRepeatDay to and from a JSON object holding one string, readyAtTime.
 * Reading matches each key against a one-entry option table, skips unknown keys, and fails if the
 * value is null or absent. Writing emits exactly that one field.
 */
package org.valmedex.service.nci.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HvacScheduleRepeatDayJsonAdapter(moshi: Moshi) : JsonAdapter<HvacScheduleRepeatDay>() {
  private val options: JsonReader.Options = JsonReader.Options.of("readyAtTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "readyAtTime")

  public override fun fromJson(reader: JsonReader): HvacScheduleRepeatDay {
    var readyAtTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is readyAtTime. A repeated key overwrites the earlier value, and a JSON null
        // throws instead of being stored.
        0 -> readyAtTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readyAtTime",
            "readyAtTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If readyAtTime is still null here, the key never appeared, so input such as {} throws a
    // missing-property error.
    return HvacScheduleRepeatDay(
        readyAtTime = readyAtTime ?: throw Util.missingProperty("readyAtTime", "readyAtTime",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HvacScheduleRepeatDay?) {
    if (value_ == null) {
      // A null value is rejected rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readyAtTime")
    stringAdapter.toJson(writer, value_.readyAtTime)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HvacScheduleRepeatDay").append(')') }
}
