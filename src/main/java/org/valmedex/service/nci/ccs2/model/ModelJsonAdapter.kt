/*
 * Converts Model to and from a JSON object with the keys name, code, codeDetail, nameDetail and
 * year. fromJson matches each key against a prebuilt options list and fills locals, then builds
 * the Model. toJson writes all five keys in a fixed order, and one shared string adapter handles
 * every field.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelJsonAdapter(moshi: Moshi) : JsonAdapter<Model>() {
  /**
   * The index of each name here is the number matched in fromJson's when, so adding or reordering
   * keys needs both lists changed together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "codeDetail",
        "nameDetail", "year")

  /**
   * One adapter serves all five fields because each is a nullable String. The "name" argument only
   * names the property used for the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "name")

  override fun toString(): String {
    // 27 is the exact length: 21 for the prefix, 5 for "Model" and 1 for ")".
    return StringBuilder(27)
        .append("GeneratedJsonAdapter(").append("Model")
        .append(')')
        .toString()
  }

  override fun fromJson(reader: JsonReader): Model {
    var name: String? = null
    var code: String? = null
    var codeDetail: String? = null
    var nameDetail: String? = null
    var year: String? = null

    reader.beginObject()
    // Keys may come in any order. A missing key leaves null, and a repeated key keeps its last
    // value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> codeDetail = nullableStringAdapter.fromJson(reader)
        3 -> nameDetail = nullableStringAdapter.fromJson(reader)
        4 -> year = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards an unrecognised key's value, including any nested structure, so parsing
          // continues at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Model(
        name = name,
        code = code,
        codeDetail = codeDetail,
        nameDetail = nameDetail,
        year = year
    )
  }

  override fun toJson(writer: JsonWriter, value_: Model?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always holds every key, in the order name, code, codeDetail, nameDetail, year,
    // whatever order the input had.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("codeDetail")
    nullableStringAdapter.toJson(writer, value_.codeDetail)
    writer.name("nameDetail")
    nullableStringAdapter.toJson(writer, value_.nameDetail)
    writer.name("year")
    nullableStringAdapter.toJson(writer, value_.year)
    writer.endObject()
  }
}
