/*
 * Converts PayloadOrderPreview to and from a JSON object keyed externalId, countryCode, products
 * and vin. fromJson reads fields in any order into locals, skips unknown keys, and builds the
 * object only after the closing brace, so a missing vin is caught only then. toJson writes the
 * same four keys in a fixed order. The three value adapters are fetched from the Moshi instance
 * once, at construction, and reused for every call.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PayloadOrderPreviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayloadOrderPreview>() {
  /**
   * selectName returns the position of the matched key in this list, so the order must match the
   * branches 0 to 3 in fromJson; the JSON key "products" fills the productOrderPreview property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("externalId",
      "countryCode", "products", "vin")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "externalId")

  private val nullableListOfProductOrderPreviewAdapter:
      JsonAdapter<List<ProductOrderPreview>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ProductOrderPreview::class.java), emptySet(), "productOrderPreview")

  /**
   * Used only for vin; it can still return null when the JSON value is null, so fromJson checks
   * the result itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vin")

  override fun fromJson(reader: JsonReader): PayloadOrderPreview {
    var externalId: String? = null
    var countryCode: String? = null
    var productOrderPreview: List<ProductOrderPreview>? = null
    var vin: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> externalId = nullableStringAdapter.fromJson(reader)
        1 -> countryCode = nullableStringAdapter.fromJson(reader)
        2 -> productOrderPreview = nullableListOfProductOrderPreviewAdapter.fromJson(reader)
        // An explicit null for vin fails here at once, while an absent vin key fails later at
        // construction.
        3 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping both name and value consumes the whole unknown pair, so
          // {"vin":"X","extra":{"a":1}} ignores the nested object entirely.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the later value has overwritten the local, so the last occurrence wins.
    return PayloadOrderPreview(
        externalId = externalId,
        countryCode = countryCode,
        productOrderPreview = productOrderPreview,
        vin = vin ?: throw Util.missingProperty("vin", "vin", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PayloadOrderPreview?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("externalId")
    nullableStringAdapter.toJson(writer, value.externalId)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    // Writes "products" rather than the property name, mirroring options index 2 so output reads
    // back into the same field.
    writer.name("products")
    nullableListOfProductOrderPreviewAdapter.toJson(writer, value.productOrderPreview)
    writer.name("vin")
    stringAdapter.toJson(writer, value.vin)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for "PayloadOrderPreview"
   * and 1 for ')'.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PayloadOrderPreview").append(')')
    }
}
