/*
 * Converts UserAddress to and from a JSON object with seven keys. The type key goes through a
 * Moshi adapter for the AddressType enum, and the six text keys share one nullable string adapter.
 * fromJson starts every field at null, fills the ones whose names match the options table by index
 * and skips any other name, so an empty object gives an address with every field null. toJson
 * writes the keys in a fixed order that matches the class.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserAddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserAddress>() {
  /**
   * Option indexes 0 to 6 follow this list, and the when branches in fromJson use the same
   * numbering, so reordering one requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "addressLine1",
      "addressLine2",
      "city",
      "state",
      "country",
      "postalCode")

  private val nullableAddressTypeAdapter: JsonAdapter<UserAddress.AddressType?> =
      moshi.adapter<UserAddress.AddressType?>(UserAddress.AddressType::class.java, emptySet(), "type")

  /**
   * One string adapter serves all six text fields, though it is requested under the name
   * addressLine1.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "addressLine1")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UserAddress").append(')')
  }

  override fun fromJson(reader: JsonReader): UserAddress {
    var type: UserAddress.AddressType? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var city: String? = null
    var state: String? = null
    var country: String? = null
    var postalCode: String? = null

    // Each matching name overwrites its local variable, so if a key appears twice the last value
    // wins.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableAddressTypeAdapter.fromJson(reader)
        1 -> addressLine1 = nullableStringAdapter.fromJson(reader)
        2 -> addressLine2 = nullableStringAdapter.fromJson(reader)
        3 -> city = nullableStringAdapter.fromJson(reader)
        4 -> state = nullableStringAdapter.fromJson(reader)
        5 -> country = nullableStringAdapter.fromJson(reader)
        6 -> postalCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserAddress(
        type = type,
        addressLine1 = addressLine1,
        addressLine2 = addressLine2,
        city = city,
        state = state,
        country = country,
        postalCode = postalCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserAddress?) {
    // A null UserAddress itself is rejected; only null fields inside it go through the nullable
    // adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableAddressTypeAdapter.toJson(writer, value_.type)
    writer.name("addressLine1")
    nullableStringAdapter.toJson(writer, value_.addressLine1)
    writer.name("addressLine2")
    nullableStringAdapter.toJson(writer, value_.addressLine2)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.endObject()
  }
}
