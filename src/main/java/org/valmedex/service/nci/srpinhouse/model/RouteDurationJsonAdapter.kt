/*
 * Converts a RouteDuration to and from a JSON object holding a string "text" and an int "value".
 * Each field is handled by an adapter taken from the Moshi instance at construction. fromJson
 * accepts keys in any order and skips unknown keys. It builds the object only after the whole JSON
 * object has been read. toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RouteDurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RouteDuration>() {
  /**
   * The index order sets the when branches below: "text" selects 0, "value" selects 1, and any
   * other key returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "value")

  public override fun fromJson(reader: JsonReader): RouteDuration {
    var text: String? = null
    var value_: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws at once here, but a key that is simply absent is only
        // caught after the loop.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)

        1 -> value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)

        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()

    // Example: for {"value":3,"x":true} the "x" entry is skipped and text stays null, so
    // missingProperty throws and names "text".
    return RouteDuration(
      text = text ?: throw Util.missingProperty("text", "text", reader),
      value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  /**
   * A null Route is rejected here; wrapping the adapter with nullSafe() is how a JSON null gets
   * written.
   */
  public override fun toJson(writer: JsonWriter, value_: RouteDuration?) {
    if (value_ == null)
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("value")
    intAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RouteDuration").append(')') }
}
