/*
 * Converts CountryCodeData to and from a JSON object with the keys countryCode, countryName and
 * dialingCode, handing every value to one nullable String adapter taken from the Moshi instance.
 * Reading tolerates missing and unknown keys, while writing emits all three names in a fixed
 * order.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryCodeDataJsonAdapter(moshi: Moshi) : JsonAdapter<CountryCodeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "countryName",
      "dialingCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "countryCode")

  override fun fromJson(reader: JsonReader): CountryCodeData {
    var countryCode: String? = null
    var countryName: String? = null
    var dialingCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, 0 to 2, or -1 for an unlisted name; a key
      // that appears twice keeps its later value.
      when (reader.selectName(options)) {
        0 -> countryCode = nullableStringAdapter.fromJson(reader)
        1 -> countryName = nullableStringAdapter.fromJson(reader)
        2 -> dialingCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the input leave their property null, so {} yields an object with all three
    // fields null.
    return CountryCodeData(
        countryCode = countryCode,
        countryName = countryName,
        dialingCode = dialingCode
    )
  }

  override fun toJson(writer: JsonWriter, value: CountryCodeData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("countryName")
    nullableStringAdapter.toJson(writer, value.countryName)
    writer.name("dialingCode")
    nullableStringAdapter.toJson(writer, value.dialingCode)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of GeneratedJsonAdapter(CountryCodeData): 21 + 15 + 1
   * characters.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("CountryCodeData").append(')')
  }
}
