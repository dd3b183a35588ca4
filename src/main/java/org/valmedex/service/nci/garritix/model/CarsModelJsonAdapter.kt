/*
 * Converts CarsModel to and from JSON, handing each field to a nested Moshi adapter. Reading
 * records in a bit mask which fields with defaults appeared. It then either calls the constructor
 * directly or calls the defaults constructor through reflection, so that absent fields take their
 * declared defaults. Writing emits all three keys in a fixed order.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CarsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarsModel>() {
  /**
   * The option order fixes the indices that selectName returns, and the when branches below match
   * those indices.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("data", "refreshToken", "driverSeatPosition")

  private val nullableListOfVehicleAdapter: JsonAdapter<List<Vehicle>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Vehicle::class.java),
      emptySet(), "data")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "refreshToken")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "driverSeatPosition")

  /**
   * Looked up on the first read that needs defaults and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<CarsModel>? = null

  override fun fromJson(reader: JsonReader): CarsModel {
    var data: List<Vehicle>? = null
    var refreshToken: Boolean? = null
    var driverSeatPosition: Int? = null
    // Bits stay set for parameters absent from the JSON so their defaults apply
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableListOfVehicleAdapter.fromJson(reader)
        }
        1 -> {
          refreshToken = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          driverSeatPosition = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared. Example: JSON with only refreshToken leaves the
    // mask at 0xfffffffd, so the reflective path runs and driverSeatPosition gets its default of
    // null.
    return if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CarsModel(
          data,
          refreshToken,
          driverSeatPosition
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val constructor = constructorRef ?: CarsModel::class.java.getDeclaredConstructor(
          List::class.java,
          Boolean::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // The trailing null fills the constructor's marker parameter.
      constructor.newInstance(
          data,
          refreshToken,
          driverSeatPosition,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CarsModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfVehicleAdapter.toJson(writer, value_.data)
    writer.name("refreshToken")
    nullableBooleanAdapter.toJson(writer, value_.refreshToken)
    writer.name("driverSeatPosition")
    nullableIntAdapter.toJson(writer, value_.driverSeatPosition)
    writer.endObject()
  }

  /**
   * Capacity 31 is the exact length of the built text.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CarsModel").append(')')
    }
}
