/*
 * Converts HourlyMain to and from a JSON object with eight keys: four nullable doubles and four
 * nullable ints. fromJson collects the values in local variables and records in a bit mask which
 * keys it saw. It then calls the plain constructor if all eight were seen, or else a cached
 * reflective constructor that also takes the mask. toJson writes every key in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HourlyMainJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HourlyMain>() {
  /**
   * Starts null and is filled by the first fromJson call that finds a key missing. It is volatile
   * so other threads see the stored reference. Threads that still see null each do their own
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HourlyMain>? = null

  /**
   * selectName returns a name's position in this list, so the order must match the when branches
   * in fromJson. Reordering names would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("temp", "feels_like", "temp_min",
      "temp_max", "pressure", "sea_level", "grnd_level", "humidity")

  /**
   * This one adapter serves all four double properties, and the int adapter below serves all four
   * int properties.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "temp")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pressure")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("HourlyMain").append(')')
  }

  override fun fromJson(reader: JsonReader): HourlyMain {
    var temp: Double? = null
    var feels_like: Double? = null
    var temp_min: Double? = null
    var temp_max: Double? = null
    var pressure: Int? = null
    var sea_level: Int? = null
    var grnd_level: Int? = null
    var humidity: Int? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    // If a key appears twice, its last value wins. A JSON null still clears the key's bit, so null
    // is passed to the constructor instead of the default.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          temp = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          feels_like = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          temp_min = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          temp_max = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          pressure = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          sea_level = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          grnd_level = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          humidity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // selectName gives -1 for names not in options, so unknown keys and their values are
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 is -1 with only the low eight bits cleared, which means every key was seen. If only
    // temp and humidity appear, bits 0x1 and 0x80 are cleared, mask0 is -130, and the code takes
    // the path below.
    if (mask0 == -256) {
      return HourlyMain(temp, feels_like, temp_min, temp_max, pressure, sea_level, grnd_level,
          humidity)
    }
    // Missing properties fall back to the constructor's default values
    val localConstructor: Constructor<HourlyMain> = this.constructorRef
        ?: HourlyMain::class.java.getDeclaredConstructor(Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask fills the int slot after the eight values, and null fills the marker slot. Each set
    // bit makes the constructor use the default for that argument.
    return localConstructor.newInstance(temp, feels_like, temp_min, temp_max, pressure, sea_level,
        grnd_level, humidity, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: HourlyMain?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("temp")
    nullableDoubleAdapter.toJson(writer, value.temp)
    writer.name("feels_like")
    nullableDoubleAdapter.toJson(writer, value.feelsLike)
    writer.name("temp_min")
    nullableDoubleAdapter.toJson(writer, value.tempMin)
    writer.name("temp_max")
    nullableDoubleAdapter.toJson(writer, value.tempMax)
    writer.name("pressure")
    nullableIntAdapter.toJson(writer, value.pressure)
    writer.name("sea_level")
    nullableIntAdapter.toJson(writer, value.seaLevel)
    writer.name("grnd_level")
    nullableIntAdapter.toJson(writer, value.grndLevel)
    writer.name("humidity")
    nullableIntAdapter.toJson(writer, value.humidity)
    writer.endObject()
  }
}
