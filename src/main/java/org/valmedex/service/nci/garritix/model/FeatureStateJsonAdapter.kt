/*
 * Converts FeatureState to and from JSON, reading both string fields through one shared nullable
 * String adapter. A bit mask tracks whether "state" appeared. If it did, the constructor is called
 * directly; otherwise the synthetic defaults constructor is invoked through reflection, so that
 * state falls back to its default.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeatureStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeatureState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "state")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Cached after the first reflective lookup and reused for later reads.
   */
  @Volatile
  private var constructorRef: Constructor<FeatureState>? = null

  override fun fromJson(reader: JsonReader): FeatureState {
    var id: String? = null
    var state: String? = null
    // Bits stay set for parameters absent from the JSON so their defaults apply
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared. Example: {"id":"a"} leaves the mask at -1, so the
    // reflective path runs and state becomes "UNDEFINED"; {"state":null} takes the direct path and
    // state stays null.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FeatureState(
          id,
          state
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val constructor = constructorRef ?: FeatureState::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      constructor.newInstance(
          id,
          state,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeatureState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FeatureState").append(')')
    }
}
