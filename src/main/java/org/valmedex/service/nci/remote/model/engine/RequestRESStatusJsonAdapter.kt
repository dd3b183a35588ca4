/*
 * Reads and writes RequestRESStatus as a JSON object with the single key remoteEngineStatus, using
 * Moshi's primitive Int adapter. fromJson keeps the value in a nullable local so it can tell an
 * absent key from a present one. It skips other keys and throws if the key is missing or null.
 */
package org.valmedex.service.nci.remote.model.engine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestRESStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestRESStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("remoteEngineStatus")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "remoteEngineStatus")

  override fun fromJson(reader: JsonReader): RequestRESStatus {
    var remoteEngineStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> remoteEngineStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteEngineStatus", "remoteEngineStatus", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"remoteEngineStatus":3,"x":1} yields RequestRESStatus(3), while {} throws a
    // missing-property error.
    return RequestRESStatus(
      remoteEngineStatus = remoteEngineStatus ?: throw Util.missingProperty("remoteEngineStatus", "remoteEngineStatus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestRESStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remoteEngineStatus")
    // Exactly one key is written, and since the Int is non-null, a null value is never written.
    intAdapter.toJson(writer, value_.remoteEngineStatus)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("RequestRESStatus").append(')')
  }
}
