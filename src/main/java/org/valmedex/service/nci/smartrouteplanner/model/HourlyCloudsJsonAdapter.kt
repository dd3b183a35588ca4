/*
 * Reads and writes HourlyClouds as a JSON object with one optional "all" member and skips any
 * other member. Presence is tracked in mask0, and when the member is absent it falls back to a
 * cached, reflectively found constructor that applies the Kotlin default.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HourlyCloudsJsonAdapter(moshi: Moshi) : JsonAdapter<HourlyClouds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("all")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "all")

  @Volatile
  private var constructorRef: Constructor<HourlyClouds>? = null

  override fun fromJson(reader: JsonReader): HourlyClouds {
    var all: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          all = nullableIntAdapter.fromJson(reader)
          // Clears bit 0, the same as 0x00000001.inv(), marking "all" as present even if its value
          // was JSON null.
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object leaves mask0 at -1, so the else branch runs, and since the default is null
    // both branches yield all = null in that case.
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters are present
      HourlyClouds(
          all = all
      )
    } else {
      val localConstructor = constructorRef
          ?: HourlyClouds::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      localConstructor.newInstance(
          all,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HourlyClouds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("all")
    nullableIntAdapter.toJson(writer, value_.all)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HourlyClouds").append(')') }
}
