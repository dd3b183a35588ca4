/*
 * Converts between PlaceDetailsModel and JSON objects with the keys result and status. The result
 * object goes to the adapter Moshi supplies for Result, and status goes to a String adapter.
 * fromJson gathers both into locals and builds the model after the object ends. toJson emits the
 * keys in the same order.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaceDetailsModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceDetailsModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("result", "status")

  private val nullableResultAdapter: JsonAdapter<Result?> = moshi.adapter(Result::class.java,
      emptySet(), "result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  override fun fromJson(reader: JsonReader): PlaceDetailsModel {
    var result: Result? = null
    var status: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is result and 1 is status, as set in options. Unknown keys are skipped with their
      // whole value, nested objects included, and a missing key leaves its field null.
      when (reader.selectName(options)) {
        0 -> result = nullableResultAdapter.fromJson(reader)
        1 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaceDetailsModel(
        result = result,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaceDetailsModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    nullableResultAdapter.toJson(writer, value.result)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String {
    // 39 is the exact length of GeneratedJsonAdapter(PlaceDetailsModel).
    return buildString(39) {
      append("GeneratedJsonAdapter(").append("PlaceDetailsModel").append(')') }
  }
}
