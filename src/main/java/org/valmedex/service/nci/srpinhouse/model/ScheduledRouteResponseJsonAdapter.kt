/*
 * Reads and writes ScheduledRouteResponse as a JSON object whose one required key, data, is handed
 * to the ScheduledRouteResponseData adapter obtained from Moshi. Unknown keys are skipped on read,
 * and toJson emits only data.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduledRouteResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScheduledRouteResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Delegates nested parsing and writing to whatever adapter Moshi returns for
   * ScheduledRouteResponseData, so its rules on type and id apply here too.
   */
  private val scheduledRouteResponseDataAdapter: JsonAdapter<ScheduledRouteResponseData> =
      moshi.adapter<ScheduledRouteResponseData>(ScheduledRouteResponseData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ScheduledRouteResponse").append(')') }

  override fun fromJson(reader: JsonReader): ScheduledRouteResponse {
    var data_: ScheduledRouteResponseData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If data appears twice, the later value replaces the earlier; a JSON null fails at once.
        0 -> data_ = scheduledRouteResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent data reports missingProperty with the Kotlin name data_ and the JSON name data.
    return ScheduledRouteResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScheduledRouteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    scheduledRouteResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
