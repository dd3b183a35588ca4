/*
 * Converts RoutePlanHistoryResponse to and from a JSON object whose only property is "data", a
 * list of RoutePlanData handled by a list adapter taken from the given Moshi. fromJson fills a
 * local while scanning keys and builds the response only after the object closes, while toJson
 * always writes the single key.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RoutePlanHistoryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoutePlanHistoryResponse>() {
  /**
   * selectName returns index 0 for "data" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfRoutePlanDataAdapter: JsonAdapter<List<RoutePlanData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RoutePlanData::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): RoutePlanHistoryResponse {
    var data_: List<RoutePlanData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // data_ was declared non-null but moshi can't enforce at runtime, so check manually
          data_ = listOfRoutePlanDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "data" key is reported here as missingProperty, but an explicit null was already
    // rejected above as unexpectedNull; if "data" repeats, the last value wins.
    return RoutePlanHistoryResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RoutePlanHistoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfRoutePlanDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * The capacity of 46 is the exact length of the built text.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RoutePlanHistoryResponse").append(')') }
}
