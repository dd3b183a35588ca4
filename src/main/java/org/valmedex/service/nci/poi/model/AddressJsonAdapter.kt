/*
 * Reads and writes Address as a JSON object with five string keys, all through one shared nullable
 * string adapter. Reading collects each known key into a local, skips unknown keys together with
 * their values, and builds the object once the JSON object ends. Writing always emits all five
 * keys, nulls included.
 */
package org.valmedex.service.nci.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Address>() {
  /**
   * The index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "postal_code",
      "StreetName", "streetNumber")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "city")

  override fun fromJson(reader: JsonReader): Address {
    var city: String? = null
    var country: String? = null
    var postCode: String? = null
    var streetName: String? = null
    var streetNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a missing key leaves null.
      when (reader.selectName(options)) {
        0 -> city = nullableStringAdapter.fromJson(reader)
        1 -> country = nullableStringAdapter.fromJson(reader)
        2 -> postCode = nullableStringAdapter.fromJson(reader)
        3 -> streetName = nullableStringAdapter.fromJson(reader)
        4 -> streetNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults mask is needed, since every parameter is nullable without a default and is
    // passed explicitly.
    return Address(
        city = city,
        country = country,
        postCode = postCode,
        streetName = streetName,
        streetNumber = streetNumber
    )
  }

  override fun toJson(writer: JsonWriter, value: Address?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value.postCode)
    writer.name("StreetName")
    nullableStringAdapter.toJson(writer, value.streetName)
    writer.name("streetNumber")
    nullableStringAdapter.toJson(writer, value.streetNumber)
    writer.endObject()
  }

  /**
   * The capacity of 29 equals the result length: 21 for the prefix, 7 for Address and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')')
  }
}
