/*
 * Converts between JSON objects and OperatorItem using Moshi, with one string adapter for the
 * required name and another for the nullable id. fromJson accepts keys in any order, skips unknown
 * ones, and requires name to be both present and non-null. toJson always writes both keys.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperatorItemJsonAdapter(moshi: Moshi) : JsonAdapter<OperatorItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OperatorItem").append(')') }

  override fun fromJson(reader: JsonReader): OperatorItem {
    var name: String? = null
    var id: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for name fails here at once, while a missing name fails only after
        // the whole object is read.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OperatorItem(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        id = id
    )
  }

  override fun toJson(writer: JsonWriter, value_: OperatorItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
