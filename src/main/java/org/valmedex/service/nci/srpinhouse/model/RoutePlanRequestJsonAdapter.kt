/*
 * Moshi adapter for RoutePlanRequest: the JSON object has one required key, "data", whose value
 * goes to the RPData adapter obtained from the given Moshi, and unknown keys are skipped.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoutePlanRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoutePlanRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val rPDataAdapter: JsonAdapter<RPData> = moshi.adapter(RPData::class.java, emptySet(),
      "data")

  override fun fromJson(reader: JsonReader): RoutePlanRequest {
    var data_: RPData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull, and a repeated "data" key overwrites
        // the earlier value.
        0 -> {
          // data_ was declared non-null but moshi can't enforce at runtime, so check manually
          data_ = rPDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only detected after the whole object has been read, and is raised as
    // missingProperty.
    return RoutePlanRequest(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  /**
   * Null values are refused, so callers that need them wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RoutePlanRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    rPDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 38 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RoutePlanRequest").append(')') }
}
