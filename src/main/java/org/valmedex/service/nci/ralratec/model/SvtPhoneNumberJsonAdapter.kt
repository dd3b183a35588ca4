/*
 * Reads and writes SvtPhoneNumber as a JSON object with one known key, svtPhoneNumber, skipping
 * any other keys. While reading, fromJson uses a bitmask to record whether the key was seen. If it
 * was, fromJson calls the constructor directly. Otherwise it looks up and caches the Kotlin
 * defaults constructor, so the missing value takes its declared default.
 */
package org.valmedex.service.nci.ralratec.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SvtPhoneNumberJsonAdapter(moshi: Moshi) : JsonAdapter<SvtPhoneNumber>() {
  private val options: JsonReader.Options = JsonReader.Options.of("svtPhoneNumber")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "svtPhoneNumber")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SvtPhoneNumber>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SvtPhoneNumber").append(')') }

  override fun fromJson(reader: JsonReader): SvtPhoneNumber {
    var responsePayload: String? = null
    // All bits set means no parameter has been supplied yet; clearing bit 0 marks svtPhoneNumber
    // as read, so a JSON null still counts as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          responsePayload = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return SvtPhoneNumber(responsePayload)
    }
    // Reached only when the key was absent: for example {} leaves mask0 at -1 with bit 0 set, so
    // the constructor uses the default null.
    return this.constructorRef?.newInstance(
        responsePayload,
        mask0,
        null) ?: SvtPhoneNumber::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
      this.constructorRef = it
      it.newInstance(
          responsePayload,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SvtPhoneNumber?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("svtPhoneNumber")
    nullableStringAdapter.toJson(writer, value_.svtPhoneNumber)
    writer.endObject()
  }
}
