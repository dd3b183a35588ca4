/*
 * Converts OneIdLoginDto to and from a JSON object with five keys. fromJson fills nullable locals
 * per key, throwing when a required key is JSON null or absent. It clears mask bits for the two
 * optional tokens, then uses the plain constructor when both appeared and a cached reflective
 * default-argument constructor otherwise. toJson writes all five keys in a fixed order.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OneIdLoginDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OneIdLoginDto>() {
  /**
   * The position of each name here is the branch number selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "id_token", "token_type", "expires_in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "refresh_token")

  /**
   * This uses the primitive long adapter, so a JSON null for "expires_in" reaches the
   * unexpectedNull throw.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expires_in")

  @Volatile
  private var constructorRef: Constructor<OneIdLoginDto>? = null

  /**
   * Capacity 35 is 21 prefix characters, 13 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("OneIdLoginDto").append(')')
  }

  override fun fromJson(reader: JsonReader): OneIdLoginDto {
    var access_token: String? = null
    var refresh_token: String? = null
    var id_token: String? = null
    var token_type: String? = null
    var expires_in: Long? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A required field that is present but null fails at once, naming the field.
        0 -> access_token = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_token", "access_token", reader)
        1 -> {
          refresh_token = this.nullableStringAdapter.fromJson(reader)
          // Bit 1 tracks refresh_token and bit 2 tracks id_token, matching their constructor
          // parameter positions.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          id_token = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> token_type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token_type", "token_type", reader)
        4 -> expires_in = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires_in", "expires_in", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are both cleared. For example, if only refresh_token arrives,
    // mask is 0xfffffffd, so the else branch runs and id_token takes its default.
    return if (mask == 0xfffffff9.toInt()) {
      @Suppress("UNCHECKED_CAST")
      OneIdLoginDto(
          access_token = access_token ?: throw Util.missingProperty("access_token", "access_token",
              reader),
          refresh_token = refresh_token,
          id_token = id_token,
          token_type = token_type ?: throw Util.missingProperty("token_type", "token_type", reader),
          expires_in = expires_in ?: throw Util.missingProperty("expires_in", "expires_in", reader)
      )
    } else {
      val localConstructorRef = this.constructorRef
      // The parameters are the five field types in declaration order, then the int mask and the
      // marker, with null passed for the marker.
      val constructorToUse = localConstructorRef ?: OneIdLoginDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      constructorToUse.newInstance(
          access_token ?: throw Util.missingProperty("access_token", "access_token", reader),
          refresh_token,
          id_token,
          token_type ?: throw Util.missingProperty("token_type", "token_type", reader),
          expires_in ?: throw Util.missingProperty("expires_in", "expires_in", reader),
          mask,
          null)
    }
  }

  /**
   * Writes the keys in the same order as options, with nullable tokens going through the nullable
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: OneIdLoginDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    this.stringAdapter.toJson(writer, value_.access_token)
    writer.name("refresh_token")
    this.nullableStringAdapter.toJson(writer, value_.refresh_token)
    writer.name("id_token")
    this.nullableStringAdapter.toJson(writer, value_.id_token)
    writer.name("token_type")
    this.stringAdapter.toJson(writer, value_.token_type)
    writer.name("expires_in")
    this.longAdapter.toJson(writer, value_.expires_in)
    writer.endObject()
  }
}
