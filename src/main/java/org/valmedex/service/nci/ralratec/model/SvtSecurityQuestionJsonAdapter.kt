/*
 * Reads and writes SvtSecurityQuestion as a JSON object whose only known key is question, skipping
 * any others. It follows the same flow as the phone number adapter. Bit 0 of a mask records
 * whether question was read, which decides between a direct constructor call and a cached defaults
 * constructor.
 */
package org.valmedex.service.nci.ralratec.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SvtSecurityQuestionJsonAdapter(moshi: Moshi) : JsonAdapter<SvtSecurityQuestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("question")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "question")

  /**
   * Filled on first need and reused afterwards; volatile so other threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<SvtSecurityQuestion>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SvtSecurityQuestion").append(')') }

  override fun fromJson(reader: JsonReader): SvtSecurityQuestion {
    var responsePayload: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the name in options, or -1 for any other name, whose name
      // and value are then both skipped.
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
      return SvtSecurityQuestion(responsePayload)
    }
    // The defaults constructor takes the arguments, the mask and a marker; a set bit tells it to
    // use that parameter's declared default, here null.
    return this.constructorRef?.newInstance(
        responsePayload,
        mask0,
        null) ?: SvtSecurityQuestion::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
      this.constructorRef = it
      it.newInstance(
          responsePayload,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SvtSecurityQuestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    nullableStringAdapter.toJson(writer, value_.question)
    writer.endObject()
  }
}
