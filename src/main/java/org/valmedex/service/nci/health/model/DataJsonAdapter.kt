/*
 * Converts Data to and from JSON with Moshi's JsonReader and JsonWriter. fromJson accepts the
 * three fields in any order by matching names against a fixed option list. It passes nested values
 * to a Pressure adapter and a shared String adapter, and it builds Data only after the object
 * closes. toJson always writes attributes, id and type in that order.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Data>() {
  /**
   * The indexes 0, 1 and 2 that selectName returns follow this order, so reordering these names
   * breaks the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attributes",
      "id",
      "type")

  private val pressureAdapter: JsonAdapter<Pressure> = moshi.adapter(Pressure::class.java, emptySet(),
      "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data").append(')') }

  override fun fromJson(reader: JsonReader): Data {
    var attributes1: Pressure? = null
    var id1: String? = null
    var type1: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A field that is present but null fails at once, and a repeated field overwrites the
        // earlier value.
        0 -> attributes1 = pressureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        1 -> id1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> type1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the three fields never appeared in the object, a missing-property error is raised
    // here.
    return Data(
        attributes = attributes1 ?: throw Util.missingProperty("attributes", "attributes", reader),
        id = id1 ?: throw Util.missingProperty("id", "id", reader),
        type = type1 ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    pressureAdapter.toJson(writer, value_.attributes)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
