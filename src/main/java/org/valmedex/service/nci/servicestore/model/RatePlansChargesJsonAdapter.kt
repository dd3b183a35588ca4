/*
 * Converts between RatePlansCharges objects and JSON objects with six keys, reading the keys in
 * any order and writing them in a fixed order. fromJson matches each key against the options
 * table, passes the value to one of three nullable adapters chosen by its type, and builds the
 * object only after the closing brace. toJson walks the same fields with the same adapters. Every
 * field is nullable, so a missing key leaves its field null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RatePlansChargesJsonAdapter(moshi: Moshi) : JsonAdapter<RatePlansCharges>() {
  /**
   * selectName returns a position in this list, so the when branches in fromJson depend on this
   * order. For example, the key billingPeriod yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recurringPrice", "price",
      "billingPeriod", "oneTimePrice", "currency", "zuoraId")

  /**
   * This one Double adapter serves both recurringPrice and price, despite its label.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "recurringPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "billingPeriod")

  /**
   * It reads a boxed Int so that JSON null maps to null. A fractional value such as 12.5 is
   * rejected rather than truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "oneTimePrice")

  override fun fromJson(reader: JsonReader): RatePlansCharges? {
    reader.beginObject()
    var recurringPrice: Double? = null
    var price: Double? = null
    var billingPeriod: String? = null
    var oneTimePrice: Int? = null
    var currency: String? = null
    var zuoraId: String? = null
    while (reader.hasNext()) {
      // On -1 the name has not been consumed yet, so both skipName and skipValue are needed to
      // reach the next key. A repeated key keeps its last value.
      when (reader.selectName(this.options)) {
        0 -> recurringPrice = this.nullableDoubleAdapter.fromJson(reader)
        1 -> price = this.nullableDoubleAdapter.fromJson(reader)
        2 -> billingPeriod = this.nullableStringAdapter.fromJson(reader)
        3 -> oneTimePrice = this.nullableIntAdapter.fromJson(reader)
        4 -> currency = this.nullableStringAdapter.fromJson(reader)
        5 -> zuoraId = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The JSON key price fills the productPrice property.
    return RatePlansCharges(
        recurringPrice = recurringPrice,
        productPrice = price,
        billingPeriod = billingPeriod,
        oneTimePrice = oneTimePrice,
        currency = currency,
        zuoraId = zuoraId
    )
  }

  override fun toJson(writer: JsonWriter, value: RatePlansCharges?) {
    // A null value must be handled by a nullSafe wrapper, because this adapter only writes whole
    // objects.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recurringPrice")
    this.nullableDoubleAdapter.toJson(writer, value.recurringPrice)
    writer.name("price")
    this.nullableDoubleAdapter.toJson(writer, value.productPrice)
    writer.name("billingPeriod")
    this.nullableStringAdapter.toJson(writer, value.billingPeriod)
    writer.name("oneTimePrice")
    this.nullableIntAdapter.toJson(writer, value.oneTimePrice)
    writer.name("currency")
    this.nullableStringAdapter.toJson(writer, value.currency)
    writer.name("zuoraId")
    this.nullableStringAdapter.toJson(writer, value.zuoraId)
    writer.endObject()
  }

  /**
   * Capacity 38 is exactly the length of the resulting text.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("RatePlansCharges").append(')')
  }
}
