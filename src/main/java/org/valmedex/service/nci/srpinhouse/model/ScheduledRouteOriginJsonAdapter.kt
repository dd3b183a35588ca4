/*
 * Converts ScheduledRouteOrigin to and from a JSON object. fromJson matches each key by its index
 * in options and stores the value in a local. For each parameter that has a default, it also
 * clears that parameter's bit in mask0. After the object closes, the mask decides the path: the
 * constructor is called directly, or the Kotlin defaults constructor is called reflectively so
 * that absent keys get their declared defaults. toJson always writes all ten keys, including null
 * ones.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ScheduledRouteOriginJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduledRouteOrigin>() {
  /**
   * selectName returns the index of a name in this list, so the order must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "tts", "phoneNumber",
      "address", "latitude", "longitude", "latitudeMode", "longitudeMode", "locationType",
      "googlePlaceId")

  /**
   * One adapter serves all five String? properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  /**
   * javaObjectType asks for the boxed Integer adapter, so JSON null reads as null instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "latitudeMode")

  @Volatile
  private var constructorRef: Constructor<ScheduledRouteOrigin>? = null

  override fun fromJson(reader: JsonReader): ScheduledRouteOrigin {
    var name: String? = null
    var tts: String? = null
    var phoneNumber: String? = null
    var address: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var latitudeMode: Int? = null
    var longitudeMode: Int? = null
    var locationType: Int? = null
    var googlePlaceId: String? = null
    // Bit i stands for constructor parameter i. All bits start set, and a cleared bit means the
    // key was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Clears bit 0, the position of name.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          tts = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          latitude = doubleAdapter.fromJson(reader)
          // latitude is non-nullable, so an explicit JSON null is rejected here, while a missing
          // key is caught after the loop.
          if (latitude == null) {
            throw Util.unexpectedNull("latitude", "latitude", reader)
          }
        }
        5 -> {
          longitude = doubleAdapter.fromJson(reader)
          if (longitude == null) {
            throw Util.unexpectedNull("longitude", "longitude", reader)
          }
        }
        6 -> {
          latitudeMode = nullableIntAdapter.fromJson(reader)
          // Bits 4 and 5 are skipped because latitude and longitude have no defaults, so
          // latitudeMode, at position 6, clears bit 6.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          longitudeMode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          locationType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          googlePlaceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are consumed and ignored, so extra fields do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc30 has bits 0–3 and 6–9 cleared, and it leaves bits 4 and 5 set because they are
    // never cleared. Equality therefore means all eight defaultable keys appeared. If only tts is
    // missing, bit 1 stays set, the mask is 0xfffffc32, and the else branch runs.
    if (mask0 == 0xfffffc30.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScheduledRouteOrigin(
          name = name,
          tts = tts,
          phoneNumber = phoneNumber,
          address = address,
          latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          latitudeMode = latitudeMode,
          longitudeMode = longitudeMode,
          locationType = locationType,
          googlePlaceId = googlePlaceId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ScheduledRouteOrigin::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The constructor uses the declared default for every parameter whose mask bit is still set.
      // The trailing null fills the marker slot.
      return localConstructor.newInstance(
          name,
          tts,
          phoneNumber,
          address,
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          latitudeMode,
          longitudeMode,
          locationType,
          googlePlaceId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScheduledRouteOrigin?) {
    if (value_ == null) {
      // Non-null input is required here. Writing a nullable value needs the nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("tts")
    nullableStringAdapter.toJson(writer, value_.tts)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("latitudeMode")
    nullableIntAdapter.toJson(writer, value_.latitudeMode)
    writer.name("longitudeMode")
    nullableIntAdapter.toJson(writer, value_.longitudeMode)
    writer.name("locationType")
    nullableIntAdapter.toJson(writer, value_.locationType)
    writer.name("googlePlaceId")
    nullableStringAdapter.toJson(writer, value_.googlePlaceId)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("ScheduledRouteOrigin").append(')')
  }
}
