/*
 * Converts PayloadProductDetail to and from a JSON object with four required string values and no
 * defaults. fromJson fills nullable locals as keys arrive in any order and ignores unknown keys.
 * It rejects an explicit null as soon as it is read, and a missing key only once the object is
 * closed. toJson writes the four keys in a fixed order through the single String adapter obtained
 * at construction.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayloadProductDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayloadProductDetail>() {
  /**
   * Index order here must match the branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vin", "externalId", "productId",
      "countryCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vin")

  override fun fromJson(reader: JsonReader): PayloadProductDetail {
    var vin: String? = null
    var externalId: String? = null
    var productId: String? = null
    var countryCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch turns a JSON null into an unexpectedNull error naming the key, so every
        // field is non-null once read.
        0 -> vin = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("vin", "vin", reader)
        1 -> externalId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("externalId", "externalId", reader)
        2 -> productId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("productId", "productId", reader)
        3 -> countryCode = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values, so extra fields sent by a peer do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so input lacking both vin and productId reports vin first.
    return PayloadProductDetail(
        vin = vin ?: throw Util.missingProperty("vin", "vin", reader),
        externalId = externalId ?: throw Util.missingProperty("externalId", "externalId", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        countryCode = countryCode ?:
            throw Util.missingProperty("countryCode", "countryCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PayloadProductDetail?) {
    if (value == null) {
      // A null object cannot be written directly; callers must wrap the adapter with nullSafe() to
      // get JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vin")
    stringAdapter.toJson(writer, value.vin)
    writer.name("externalId")
    stringAdapter.toJson(writer, value.externalId)
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.endObject()
  }

  /**
   * Capacity 42 is 21 for the prefix, 20 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PayloadProductDetail").append(')')
    }
}
