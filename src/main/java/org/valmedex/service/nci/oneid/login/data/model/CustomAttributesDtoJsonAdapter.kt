/*
 * Converts CustomAttributesDto to and from a JSON object with one key, "subCountry". fromJson
 * reads that key into a local and records in a bitmask whether it appeared. The mask then picks
 * either the plain constructor or a cached reflective constructor that fills in defaults. toJson
 * always writes the key.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomAttributesDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomAttributesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subCountry")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subCountry")

  @Volatile
  private var constructorRef: Constructor<CustomAttributesDto>? = null

  /**
   * Capacity 41 is the exact output length: a 21-character prefix, the 19-character class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("CustomAttributesDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomAttributesDto {
    var subCountry: String? = null
    // All bits set means every parameter still needs its default, and reading a key clears that
    // key's bit.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          subCountry = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when bit 0 was cleared, meaning "subCountry" appeared (even as JSON null),
    // so no default is needed.
    return if (mask == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      CustomAttributesDto(
          subCountry
      )
    } else {
      val localConstructorRef = constructorRef
      // The constructor is looked up once and kept in the volatile field, though concurrent first
      // calls may each look it up. Its set mask bits name the arguments it replaces with their
      // declared defaults.
      val constructorToUse = localConstructorRef ?: CustomAttributesDto::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      constructorToUse.newInstance(
          subCountry, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CustomAttributesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subCountry")
    nullableStringAdapter.toJson(writer, value_.subCountry)
    writer.endObject()
  }
}
