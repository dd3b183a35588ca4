/*
 * Moshi adapter for RouteDistance in which both text and value are required. fromJson rejects a
 * JSON null for either key as soon as it is read, and rejects an absent key after the object ends.
 * toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RouteDistanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RouteDistance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "value")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RouteDistance").append(')') }

  override fun fromJson(reader: JsonReader): RouteDistance {
    var text: String? = null
    var value_: Int? = null
    reader.beginObject()
    // Repeated keys are accepted, and a later occurrence overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails right here through unexpectedNull, rather than later as a missing
        // property.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both locals start as null, so a key absent from the object reaches missingProperty; for
    // example, {"text":"5 km"} fails on value.
    return RouteDistance(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RouteDistance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("value")
    intAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
