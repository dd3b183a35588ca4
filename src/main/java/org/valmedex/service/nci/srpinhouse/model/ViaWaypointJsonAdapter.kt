/*
 * Converts ViaWaypoint to and from JSON objects keyed "location", "step_index" and
 * "step_interpolation", handing each value to a nullable adapter taken from the Moshi instance.
 * fromJson accepts the keys in any order and records in a bit mask which ones it saw. It then
 * builds the object directly, or through a cached reflective constructor that fills in Kotlin
 * defaults for the absent fields. toJson writes the same three names back.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ViaWaypointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ViaWaypoint>() {
  /**
   * selectName returns 0, 1 or 2 for these names in this order, and -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("location", "step_index",
      "step_interpolation")

  private val nullableCoordinatesAdapter: JsonAdapter<Coordinates?> =
      moshi.adapter(Coordinates::class.java, emptySet(), "location")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "stepIndex")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "stepInterpolation")

  /**
   * Set on first use; concurrent threads may each look the constructor up, but each stores an
   * equivalent one.
   */
  @Volatile
  private var constructorRef: Constructor<ViaWaypoint>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ViaWaypoint").append(')')
    }

  override fun fromJson(reader: JsonReader): ViaWaypoint? {
    var location: Coordinates? = null
    var stepIndex: Int? = null
    var stepInterpolation: Double? = null
    // All bits start set; bits 0, 1 and 2 are cleared when location, stepIndex and
    // stepInterpolation are read, even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // location
          location = nullableCoordinatesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // stepIndex
          stepIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // stepInterpolation
          stepInterpolation = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only all three keys present leaves 0xfffffff8; with only "location", for example, the mask
    // is 0xfffffffe and the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly.
      return ViaWaypoint(
          location = location,
          stepIndex = stepIndex,
          stepInterpolation = stepInterpolation)
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        (ViaWaypoint::class.java.getDeclaredConstructor(Coordinates::class.java,
        Int::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)).also { constructorRef = it }
    // The mask's set bits tell the synthetic default constructor which parameters take their
    // declared defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        location,
        stepIndex,
        stepInterpolation,
        mask0,
        null)
  }

  /**
   * Throws on a null value instead of writing JSON null; every written object carries all three
   * names.
   */
  override fun toJson(writer: JsonWriter, value: ViaWaypoint?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    nullableCoordinatesAdapter.toJson(writer, value.location)
    writer.name("step_index")
    nullableIntAdapter.toJson(writer, value.stepIndex)
    writer.name("step_interpolation")
    nullableDoubleAdapter.toJson(writer, value.stepInterpolation)
    writer.endObject()
  }
}
