/*
 * Converts CountryList to and from a JSON object whose one field, "list", is an array of Country.
 * Elements go through the adapter Moshi returns for List<Country>, and unknown fields are skipped.
 */
package org.valmedex.service.core.cross.model.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CountryListJsonAdapter(moshi: Moshi) : JsonAdapter<CountryList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  /**
   * Built in the adapter's constructor, so Moshi resolves the element adapter once per
   * CountryListJsonAdapter.
   */
  private val listOfCountryAdapter: JsonAdapter<List<Country>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Country::class.java), emptySet(),
      "list")

  override fun fromJson(reader: JsonReader): CountryList {
    var list: List<Country>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> list = listOfCountryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
            "list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The list field is required: a missing field throws missingProperty, and a JSON null throws
    // unexpectedNull above.
    return CountryList(
        list = list ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfCountryAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  /**
   * 33 is the exact length of "GeneratedJsonAdapter(CountryList)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CountryList").append(')') }
}
