/*
 * Converts a LinkUserVehicleResponse to and from a JSON object with one required key, "data",
 * whose value is handled by the LinkUserVehicleData adapter obtained from the Moshi instance.
 * Reading fails when "data" is missing and also when it is present but null, because the response
 * property is non-nullable. Other keys are skipped.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [LinkUserVehicleResponse]
 */
@Suppress("unused")
public class LinkUserVehicleResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LinkUserVehicleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val linkUserVehicleDataAdapter: JsonAdapter<LinkUserVehicleData> =
      moshi.adapter(LinkUserVehicleData::class.java, emptySet(), "data")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): LinkUserVehicleResponse {
    reader.beginObject()
    var data: LinkUserVehicleData? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "data" is rejected as soon as it is read rather than stored.
        0 -> data = linkUserVehicleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with data still null means the key never appeared, so the error is
    // reported as a missing property instead of an unexpected null.
    return LinkUserVehicleResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LinkUserVehicleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    linkUserVehicleDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LinkUserVehicleResponse").append(')')
  }
}
