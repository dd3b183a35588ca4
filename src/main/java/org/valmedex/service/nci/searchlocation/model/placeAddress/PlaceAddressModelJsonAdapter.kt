/*
 * Converts PlaceAddressModel to and from a JSON object with the keys results and status. When
 * reading, each key is matched to its index in options, its value goes to the adapter for that
 * field's type, and unknown keys are skipped along with their values. When writing, both keys are
 * always emitted, in the same order, whatever their values.
 */
package org.valmedex.service.nci.searchlocation.model.placeAddress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PlaceAddressModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceAddressModel>() {
  /**
   * This order fixes the indexes that selectName returns in fromJson: 0 for results and 1 for
   * status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "status")

  private val nullableListOfResultsAdapter: JsonAdapter<List<Results>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Results::class.java),
      emptySet(), "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * A missing key leaves its field null, and a repeated key keeps the last value read.
   */
  public override fun fromJson(reader: JsonReader): PlaceAddressModel {
    var results: List<Results>? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> results = nullableListOfResultsAdapter.fromJson(reader)
        1 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaceAddressModel(
        results = results,
        status = status
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PlaceAddressModel?) {
    // A null model is rejected rather than written, so callers who need JSON null must wrap this
    // adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfResultsAdapter.toJson(writer, value_.results)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PlaceAddressModel").append(')') }
}
