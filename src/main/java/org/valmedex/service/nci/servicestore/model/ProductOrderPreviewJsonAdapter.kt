/*
 * Reads and writes ProductOrderPreview as a JSON object of four nullable strings, all handled
 * through one shared String adapter. fromJson collects matching keys into locals and skips unknown
 * ones. A missing key and a JSON null both leave a property null, so no presence mask or
 * reflective constructor is needed. toJson writes all four keys in one fixed order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProductOrderPreviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductOrderPreview>() {
  /**
   * The index of each name must match the branch numbers 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "productRatePlanId",
      "productRatePlanChargeId", "discountCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  public override fun fromJson(reader: JsonReader): ProductOrderPreview {
    var productId: String? = null
    var productRatePlanId: String? = null
    var productRatePlanChargeId: String? = null
    var discountCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = nullableStringAdapter.fromJson(reader)
        1 -> productRatePlanId = nullableStringAdapter.fromJson(reader)
        2 -> productRatePlanChargeId = nullableStringAdapter.fromJson(reader)
        3 -> discountCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Never returns null: an empty object {} yields a preview whose four properties are all null.
    return ProductOrderPreview(
        productId = productId,
        productRatePlanId = productRatePlanId,
        productRatePlanChargeId = productRatePlanChargeId,
        discountCode = discountCode
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProductOrderPreview?) {
    // Only non-null values are accepted here; wrap the adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("productRatePlanId")
    nullableStringAdapter.toJson(writer, value_.productRatePlanId)
    writer.name("productRatePlanChargeId")
    nullableStringAdapter.toJson(writer, value_.productRatePlanChargeId)
    writer.name("discountCode")
    nullableStringAdapter.toJson(writer, value_.discountCode)
    writer.endObject()
  }

  /**
   * 41 is exactly the length of "GeneratedJsonAdapter(ProductOrderPreview)".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProductOrderPreview").append(')') }
}
