/*
 * Converts an AddressComponent to and from JSON with the keys long_name, short_name and types.
 * fromJson reads keys in any order into locals, discards unknown keys with their values, and
 * builds the object only after the closing brace. toJson always writes the three keys in that
 * fixed order. Every field is nullable, so missing keys simply stay null.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AddressComponentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressComponent>() {
  /**
   * Index 0, 1 and 2 here map to the when cases in fromJson, so this order and those cases must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("long_name",
      "short_name",
      "types")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "longName")

  /**
   * The List<String> adapter writes and reads the types array. Its element adapter comes from the
   * supplied Moshi.
   */
  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "types")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AddressComponent").append(')') }

  /**
   * For input such as {"short_name":"DE","foo":1}, this returns longName=null, shortName="DE" and
   * types=null, and the "foo" key is skipped.
   */
  override fun fromJson(reader: JsonReader): AddressComponent {
    var longName: String? = null
    var shortName: String? = null
    var types: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> longName = nullableStringAdapter.fromJson(reader)
        1 -> shortName = nullableStringAdapter.fromJson(reader)
        2 -> types = nullableListOfNullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned on the next key, even
          // when the value is nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddressComponent(
        longName = longName,
        shortName = shortName,
        types = types
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressComponent?) {
    // This throws rather than writing a JSON null. Wrapping the adapter with nullSafe() handles
    // null values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("long_name")
    nullableStringAdapter.toJson(writer, value_.longName)
    writer.name("short_name")
    nullableStringAdapter.toJson(writer, value_.shortName)
    writer.name("types")
    nullableListOfNullableStringAdapter.toJson(writer, value_.types)
    writer.endObject()
  }
}
