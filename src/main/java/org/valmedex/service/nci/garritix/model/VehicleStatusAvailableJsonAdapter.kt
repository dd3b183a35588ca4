/*
 * Converts VehicleStatusAvailable to and from a JSON object with four nullable boolean fields,
 * reading and writing every value through one shared nullable Boolean adapter. While reading,
 * fromJson records in a bit mask whether hatchStatus and hazardLampStatus appeared. If both
 * appeared, it calls the primary constructor. Otherwise it calls the defaults constructor by
 * reflection and passes the mask, so the absent fields take their declared defaults. toJson always
 * writes all four names in a fixed order.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleStatusAvailableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleStatusAvailable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("doorStatus", "lockStatus",
      "hatchStatus", "hazardLampStatus")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "doorStatus")

  @Volatile
  private var constructorRef: Constructor<VehicleStatusAvailable>? = null

  override fun fromJson(reader: JsonReader): VehicleStatusAvailable {
    var doorStatus: Boolean? = null
    var lockStatus: Boolean? = null
    var hatchStatus: Boolean? = null
    var hazardLampStatus: Boolean? = null
    // Starts with every bit set. Reading hatchStatus clears bit 2 (0x4) and reading
    // hazardLampStatus clears bit 3 (0x8), so both present gives 0xfffffff3. With only hatchStatus
    // present the mask stays 0xfffffff7 and the reflective path is taken. doorStatus and
    // lockStatus clear no bit, so when absent they are simply passed as null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> doorStatus = nullableBooleanAdapter.fromJson(reader)
        1 -> lockStatus = nullableBooleanAdapter.fromJson(reader)
        2 -> {
          hatchStatus = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          hazardLampStatus = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VehicleStatusAvailable(
        doorStatus,
        lockStatus,
        hatchStatus,
        hazardLampStatus
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<VehicleStatusAvailable> = this.constructorRef ?:
          VehicleStatusAvailable::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The trailing null fills the marker parameter. Bits still set in the mask tell the
      // constructor which arguments to replace with defaults.
      localConstructor.newInstance(
        doorStatus,
        lockStatus,
        hatchStatus,
        hazardLampStatus,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VehicleStatusAvailable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("doorStatus")
    nullableBooleanAdapter.toJson(writer, value_.doorStatus)
    writer.name("lockStatus")
    nullableBooleanAdapter.toJson(writer, value_.lockStatus)
    writer.name("hatchStatus")
    nullableBooleanAdapter.toJson(writer, value_.hatchStatus)
    writer.name("hazardLampStatus")
    nullableBooleanAdapter.toJson(writer, value_.hazardLampStatus)
    writer.endObject()
  }

  /**
   * The capacity of 44 is the exact length of "GeneratedJsonAdapter(VehicleStatusAvailable)": 21 +
   * 22 + 1.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("VehicleStatusAvailable").append(')')
  }
}
