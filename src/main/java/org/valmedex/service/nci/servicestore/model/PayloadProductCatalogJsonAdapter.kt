/*
 * Converts PayloadProductCatalog to and from a JSON object whose four values must all be strings.
 * userId, vin and countryCode are required. serviceType may be left out and then becomes "full",
 * matching the constructor default. One String adapter, fetched once, serves all four keys in both
 * directions.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayloadProductCatalogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayloadProductCatalog>() {
  /**
   * Order must match the branches 0 to 3 in fromJson, because selectName returns the position of
   * the matched name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "vin", "countryCode",
      "serviceType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun fromJson(reader: JsonReader): PayloadProductCatalog {
    var userId: String? = null
    var vin: String? = null
    var countryCode: String? = null
    var serviceType: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("userId", "userId", reader)
        1 -> vin = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("vin", "vin", reader)
        2 -> countryCode = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
        // An explicit null for serviceType is rejected here, although leaving the key out is
        // accepted and defaults.
        3 -> serviceType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("serviceType", "serviceType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the unknown key together with its value, whatever nesting the value has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"userId":"u","vin":"v","countryCode":"DE"} this yields serviceType "full"; without
    // countryCode it throws missingProperty after the whole object is read.
    return PayloadProductCatalog(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        vin = vin ?: throw Util.missingProperty("vin", "vin", reader),
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
                reader),
        serviceType = serviceType ?: "full"
    )
  }

  /**
   * Always writes serviceType, so a defaulted "full" is sent explicitly instead of being left out.
   */
  override fun toJson(writer: JsonWriter, value: PayloadProductCatalog?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("vin")
    stringAdapter.toJson(writer, value.vin)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("serviceType")
    stringAdapter.toJson(writer, value.serviceType)
    writer.endObject()
  }

  /**
   * Capacity 43 equals 21 + 21 + 1 characters of the three appended pieces.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("PayloadProductCatalog").append(')')
  }
}
