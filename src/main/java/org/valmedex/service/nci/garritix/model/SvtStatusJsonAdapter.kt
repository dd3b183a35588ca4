/*
 * Converts SvtStatus to and from a JSON object with the keys "state" and "lastUpdateTime". It
 * tracks whether "state" appeared so that the data class's default for it can apply when the key
 * is missing. When "state" is present, fromJson calls the ordinary constructor. When it is absent,
 * fromJson calls the Kotlin synthetic defaults constructor, found once by reflection and cached.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SvtStatusJsonAdapter(moshi: Moshi) : JsonAdapter<SvtStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state", "lastUpdateTime")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "state")

  /**
   * Volatile makes the cached constructor visible to other threads. Concurrent first calls may
   * each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<SvtStatus>? = null

  override fun fromJson(reader: JsonReader): SvtStatus {
    reader.beginObject()
    var state: String? = null
    var lastUpdateTime: String? = null
    // All bits start set. Bit 0 stands for "state", the only parameter with a default;
    // lastUpdateTime has none, so it gets no bit.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            state = nullableStringAdapter.fromJson(reader)
            // Seeing "state" clears bit 0, even when the value is JSON null. An explicit null
            // therefore yields a null state rather than "OFF".
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> lastUpdateTime = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input {"lastUpdateTime":"x"} leaves the mask at -1 and takes the else branch,
    // while {"state":"ON"} makes the mask 0xfffffffe and calls the plain constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      SvtStatus(
          state = state,
          lastUpdateTime = lastUpdateTime
      )
    } else {
      // "state" was absent: use the synthetic defaults constructor so its default value applies.
      var localConstructor: Constructor<SvtStatus>? = constructorRef
      if (localConstructor == null) {
      // The parameters are the two declared strings, the int mask and the marker type that the
      // synthetic defaults constructor adds.
      localConstructor = SvtStatus::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
      }
      // The set bit 0 in mask0 tells the constructor to replace the passed state (null here) with
      // SVT_STATE_OFF. The trailing null fills the marker slot.
      localConstructor.newInstance(state, lastUpdateTime, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SvtStatus?) {
    // A null object throws. Wrapping with nullSafe writes JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    // state is written as it currently is, with no default applied, so a null state is written as
    // JSON null.
    nullableStringAdapter.toJson(writer, value.state)
    writer.name("lastUpdateTime")
    nullableStringAdapter.toJson(writer, value.lastUpdateTime)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SvtStatus").append(')') }
}
