/*
 * Reads and writes EngineStatusEvent as a JSON object with the keys "status" and
 * "remoteEngineStatus". Each value is handled by an adapter taken from the Moshi instance at
 * construction. fromJson matches key names through a prebuilt options table, skips unknown keys
 * and requires status. toJson always writes both keys, and writes null when the engine status is
 * absent.
 */
package org.valmedex.service.nci.remote.model.engine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EngineStatusEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EngineStatusEvent>() {
  /**
   * The order of this list (0 status, 1 remoteEngineStatus) gives the indices that selectName
   * returns, and the when branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "remoteEngineStatus")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "remoteEngineStatus")

  override fun fromJson(reader: JsonReader): EngineStatusEvent {
    var status: String? = null
    var remoteEngineStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for status fails here at once, which is a different error from an
        // absent key; an absent key only fails after the object ends.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        1 -> remoteEngineStatus = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key overwrites the earlier value, so the last one wins.
    return EngineStatusEvent(
      status = status ?: throw Util.missingProperty("status", "status", reader),
      remoteEngineStatus = remoteEngineStatus
    )
  }

  override fun toJson(writer: JsonWriter, value_: EngineStatusEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("remoteEngineStatus")
    nullableIntAdapter.toJson(writer, value_.remoteEngineStatus)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("EngineStatusEvent").append(')')
  }
}
