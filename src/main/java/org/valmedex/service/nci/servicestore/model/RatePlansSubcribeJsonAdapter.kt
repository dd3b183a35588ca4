/*
 * Converts between RatePlansSubcribe and a two-key JSON object that holds a product rate plan id
 * and a list of charges. fromJson accepts the keys in any order, skips unknown keys and leaves
 * missing ones null. toJson writes the id before the list.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RatePlansSubcribeJsonAdapter(moshi: Moshi) : JsonAdapter<RatePlansSubcribe>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productRatePlanId", "ratePlanCharges")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "productRatePlanId")

  /**
   * The elements are RatePlanCharges, a different type from the RatePlansCharges used by
   * RatePlansJsonAdapter, and their adapter is resolved through this Moshi instance.
   */
  private val nullableListOfRatePlanChargesAdapter: JsonAdapter<List<RatePlanCharges>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RatePlanCharges::class.java), emptySet(),
      "ratePlanCharges")

  override fun fromJson(reader: JsonReader): RatePlansSubcribe? {
    reader.beginObject()
    var productRatePlanId: String? = null
    var ratePlanCharges: List<RatePlanCharges>? = null
    while (reader.hasNext()) {
      // Index 0 or 1 follows the order of the options list, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(this.options)) {
        0 -> productRatePlanId = this.nullableStringAdapter.fromJson(reader)
        1 -> ratePlanCharges = this.nullableListOfRatePlanChargesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RatePlansSubcribe(
        productRatePlanId = productRatePlanId,
        ratePlanCharges = ratePlanCharges
    )
  }

  override fun toJson(writer: JsonWriter, value: RatePlansSubcribe?) {
    // Null is rejected here, so a nullSafe wrapper is needed for nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productRatePlanId")
    this.nullableStringAdapter.toJson(writer, value.productRatePlanId)
    writer.name("ratePlanCharges")
    this.nullableListOfRatePlanChargesAdapter.toJson(writer, value.ratePlanCharges)
    writer.endObject()
  }

  /**
   * 39 equals the output length.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("RatePlansSubcribe").append(')')
  }
}
