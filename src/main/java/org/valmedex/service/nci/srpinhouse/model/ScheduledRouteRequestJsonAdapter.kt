/*
 * Reads and writes the JSON shape {"data": {...}}. The inner object is handed to whatever adapter
 * Moshi provides for ScheduledRouteData. A missing data key and an explicit null both throw. Other
 * keys are skipped.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduledRouteRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduledRouteRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val scheduledRouteDataAdapter: JsonAdapter<ScheduledRouteData> =
      moshi.adapter(ScheduledRouteData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): ScheduledRouteRequest {
    var data_: ScheduledRouteData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null from the inner adapter fails at once, because the wrapper cannot hold a null
          // data.
          data_ = scheduledRouteDataAdapter.fromJson(reader)
          if (data_ == null) {
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values so the reader stays aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here with data_ still null means the key never appeared, which is reported as a
    // missing property.
    return ScheduledRouteRequest(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScheduledRouteRequest?) {
    // Non-null input is required; nullable callers must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    scheduledRouteDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ScheduledRouteRequest").append(')')
  }
}
