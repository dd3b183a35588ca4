/*
 * Reads and writes HourlyCity as a JSON object with eight optional members. fromJson matches names
 * through the options table, stores each value in a local and clears that member's bit in mask0.
 * Afterwards the mask decides between calling the primary constructor directly and reflectively
 * calling the constructor variant that applies Kotlin defaults for members still marked absent.
 * That constructor is looked up once and cached in constructorRef, and toJson writes all eight
 * names in declaration order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HourlyCityJsonAdapter(moshi: Moshi) : JsonAdapter<HourlyCity>() {
  /**
   * Positions 0 to 7 are the selectName results handled below and also fix each member's mask bit,
   * bit n for position n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "coord", "country",
      "population", "timezone", "sunrise", "sunset")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableHourlyCoordAdapter: JsonAdapter<HourlyCoord?> =
      moshi.adapter(HourlyCoord::class.java, emptySet(), "coord")

  @Volatile
  private var constructorRef: Constructor<HourlyCity>? = null

  override fun fromJson(reader: JsonReader): HourlyCity {
    var id: Int? = null
    var name: String? = null
    var coord: HourlyCoord? = null
    var country: String? = null
    var population: Int? = null
    var timezone: Int? = null
    var sunrise: Int? = null
    var sunset: Int? = null
    // All bits start set, meaning absent, and reading a member clears its bit even when the JSON
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          coord = nullableHourlyCoordAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          population = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          timezone = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          sunrise = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          sunset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xFFFFFF00 only when all eight low bits were cleared, and then no defaults
    // are needed.
    return if (mask0 == 0xFFFFFF00.toInt()) {
      // All parameters are present
      HourlyCity(
          id = id,
          name = name,
          coord = coord,
          country = country,
          population = population,
          timezone = timezone,
          sunrise = sunrise,
          sunset = sunset
      )
    } else {
      // For example, input with only id and name leaves mask0 at 0xFFFFFFFC, so bits 2 to 7 ask
      // for defaults. coord then becomes HourlyCoord() rather than null, while an explicit
      // "coord": null keeps null.
      val localConstructor = constructorRef
          ?: HourlyCity::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, HourlyCoord::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // The extra Int carries the default mask, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          id,
          name,
          coord,
          country,
          population,
          timezone,
          sunrise,
          sunset,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HourlyCity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("coord")
    nullableHourlyCoordAdapter.toJson(writer, value_.coord)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("population")
    nullableIntAdapter.toJson(writer, value_.population)
    writer.name("timezone")
    nullableIntAdapter.toJson(writer, value_.timezone)
    writer.name("sunrise")
    nullableIntAdapter.toJson(writer, value_.sunrise)
    writer.name("sunset")
    nullableIntAdapter.toJson(writer, value_.sunset)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("HourlyCity").append(')') }
}
