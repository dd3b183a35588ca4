/*
 * Converts HourlyCoord to and from a JSON object through Moshi, with one nullable Double adapter
 * shared by lat and lon. fromJson records in a bit mask which keys appeared. When both did, it
 * calls the plain constructor; otherwise it calls a default-argument constructor found by
 * reflection and caches it in a volatile field.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HourlyCoordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HourlyCoord>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

  @Volatile
  private var constructorRef: Constructor<HourlyCoord>? = null

  override fun fromJson(reader: JsonReader): HourlyCoord {
    var lat: Double? = null
    var lon: Double? = null
    // Every bit starts set and a cleared bit marks a field that was present, e.g. seeing only lat
    // leaves 0xfffffffe.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lat = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }

        1 -> {
          lon = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }

        -1 -> {
          // Unknown keys are consumed together with their values, so reading continues past them.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits are cleared only when lat and lon both appeared, so no defaults are needed.
    return if (mask == 0xfffffffc.toInt()) {
      HourlyCoord(
          lat = lat,
          lon = lon
      )
    } else {
      // That constructor takes the mask and applies defaults to every field whose bit is still
      // set.
      val localConstructor: Constructor<HourlyCoord> = this.constructorRef ?:
          HourlyCoord::class.java.getDeclaredConstructor(
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          lat,
          lon,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: HourlyCoord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    nullableDoubleAdapter.toJson(writer, value_.lat)
    writer.name("lon")
    nullableDoubleAdapter.toJson(writer, value_.lon)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HourlyCoord").append(')') }
}
