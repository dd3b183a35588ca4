/*
 * Converts SvtUserIdentityChallenge to and from a JSON object with four string keys. One shared
 * nullable string adapter handles every value. fromJson keeps one bit per key in mask0 and clears
 * that bit when the key is read. Only when all four keys were read does it call the constructor
 * directly. Otherwise it passes the mask to a cached defaults constructor, so the absent fields
 * take their defaults.
 */
package org.valmedex.service.nci.ralratec.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SvtUserIdentityChallengeJsonAdapter(moshi: Moshi) :
    JsonAdapter<SvtUserIdentityChallenge>() {
  /**
   * Option indices 0 to 3 must line up with the when branches and with mask bits 0 to 3 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("secretQuestion1", "secretAnswer1",
      "secretQuestion2", "secretAnswer2")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "secretQuestion1")

  @Volatile
  private var constructorRef: Constructor<SvtUserIdentityChallenge>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SvtUserIdentityChallenge").append(')') }

  override fun fromJson(reader: JsonReader): SvtUserIdentityChallenge {
    var secretQuestion1: String? = null
    var secretAnswer1: String? = null
    var secretQuestion2: String? = null
    var secretAnswer2: String? = null
    // Starts at -1 with all bits set; each branch clears its own bit, so a key repeated in the
    // input just overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          secretQuestion1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          secretAnswer1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          secretQuestion2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          secretAnswer2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared, so every key appeared, even if its value was a
    // JSON null.
    if (mask0 == 0xfffffff0.toInt()) {
      return SvtUserIdentityChallenge(
          secretQuestion1,
          secretAnswer1,
          secretQuestion2,
          secretAnswer2
      )
    }
    // Example: if only the first pair is present, mask0 is left as 0xfffffffc with bits 2 and 3
    // set, so secretQuestion2 and secretAnswer2 get their default null.
    return this.constructorRef?.newInstance(
        secretQuestion1, secretAnswer1, secretQuestion2, secretAnswer2,
        mask0,
        null) ?: SvtUserIdentityChallenge::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
      this.constructorRef = it
      it.newInstance(
          secretQuestion1, secretAnswer1, secretQuestion2, secretAnswer2,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SvtUserIdentityChallenge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all four keys in declared order, handing null values to the string adapter.
    writer.beginObject()
    writer.name("secretQuestion1")
    nullableStringAdapter.toJson(writer, value_.secretQuestion1)
    writer.name("secretAnswer1")
    nullableStringAdapter.toJson(writer, value_.secretAnswer1)
    writer.name("secretQuestion2")
    nullableStringAdapter.toJson(writer, value_.secretQuestion2)
    writer.name("secretAnswer2")
    nullableStringAdapter.toJson(writer, value_.secretAnswer2)
    writer.endObject()
  }
}
