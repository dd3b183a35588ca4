/*
 * Converts WeatherList values to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed name table by index, decodes id with the Int adapter and the three text fields
 * with one shared String adapter, skips keys it does not know, and builds the WeatherList only
 * after the object closes. toJson writes the same four fields in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WeatherListJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherList>() {
  /**
   * selectName returns each name's position in this list, and the when branches in fromJson depend
   * on it. Reordering the names without changing the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "main", "description",
      "icon")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "main")

  override fun fromJson(reader: JsonReader): WeatherList {
    var id: Int? = null
    var main: String? = null
    var description: String? = null
    var icon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once. For example, {"id":null} throws
        // unexpectedNull, while an object with no "id" key fails later with missingProperty.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> main = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("main", "main",
            reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the
          // reader lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required, so a missing key throws only here, after endObject. For example,
    // {"id":1,"main":"a","description":"b"} fails on icon. If a key appears twice, the later value
    // wins.
    return WeatherList(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        main = main ?: throw Util.missingProperty("main", "main", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WeatherList?) {
    // The check comes before beginObject, so nothing is written to the writer when it throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("main")
    stringAdapter.toJson(writer, value_.main)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WeatherList").append(')')
    }
}
