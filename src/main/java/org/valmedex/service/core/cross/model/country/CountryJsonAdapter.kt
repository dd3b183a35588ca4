/*
 * Converts Country to and from a JSON object with "name" and "code" string fields. fromJson tracks
 * which fields arrived in a bit mask. It builds Country directly when both fields arrived, or
 * through the reflective defaults constructor when one is missing, so omitted fields take
 * Country's defaults.
 */
package org.valmedex.service.core.cross.model.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CountryJsonAdapter(moshi: Moshi) : JsonAdapter<Country>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<Country>? = null

  override fun fromJson(reader: JsonReader): Country {
    var name: String? = null
    var code: String? = null
    // Each cleared bit marks a property read from JSON; set bits fall back to the defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for either field throws rather than falling back to the default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 1.inv()
        }
        1 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, meaning both fields were read. Example: JSON with only
    // "name" leaves mask at -2, so code takes the default through the path below.
    if (mask == -4) {
      return Country(
          name = name as String,
          code = code as String
      )
    }
    // The constructor taking the mask and marker is looked up once and cached in constructorRef.
    val localConstructor: Constructor<Country> = this.constructorRef
        ?: Country::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    return localConstructor.newInstance(name, code, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: Country?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  /**
   * 29 is the exact length of the built string.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Country").append(')') }
}
