/*
 * Converts KmrRefreshTokenRequest to and from a JSON object with one key, "scope". fromJson
 * records in a bitmask whether the key appeared, then calls the plain constructor or a cached
 * reflective default-argument constructor. toJson always writes the key.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KmrRefreshTokenRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KmrRefreshTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scope")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "scope")

  @Volatile
  private var constructorRef: Constructor<KmrRefreshTokenRequest>? = null

  /**
   * Capacity 44 is the exact output length: a 21-character prefix, the 22-character class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("KmrRefreshTokenRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): KmrRefreshTokenRequest {
    var scope: String? = null
    // Starts with every bit set, meaning "use the default"; bit 0 is cleared once "scope" is read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "scope" and -1 is any unlisted key; if a key repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          scope = nullableStringAdapter.fromJson(reader)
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
    // The plain constructor is used only when "scope" was present, including as JSON null.
    return if (mask == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      KmrRefreshTokenRequest(
          scope
      )
    } else {
      val localConstructorRef = constructorRef
      // The lookup result is cached in constructorRef, and the mask passed with it marks which
      // arguments take their defaults.
      val constructorToUse = localConstructorRef ?: KmrRefreshTokenRequest::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      constructorToUse.newInstance(
          scope, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: KmrRefreshTokenRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.endObject()
  }
}
