/*
 * Converts JSON objects to UserGarageAttributes and back with Moshi, handing the vehicle list to a
 * List<VehicleGarageList> adapter. fromJson clears a bit in a mask for each known key it reads. It
 * then picks either the plain constructor or a cached reflective one based on that mask, so absent
 * keys still get their Kotlin defaults.
 */
package org.valmedex.service.nci.oneid.garage.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserGarageAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<UserGarageAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleList")

  private val nullableListOfVehicleGarageListAdapter:
      JsonAdapter<List<VehicleGarageList>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VehicleGarageList::class.java),
      emptySet(), "vehicleList")

  @Volatile
  private var constructorRef: Constructor<UserGarageAttributes>? = null

  public override fun fromJson(reader: JsonReader): UserGarageAttributes {
    var vehicleList: List<VehicleGarageList>? = null
    // All bits are set at the start; bit 0 is cleared once vehicleList is read, even when its
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vehicleList = nullableListOfVehicleGarageListAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"vehicleList":[]} clears bit 0 and gives 0xFFFFFFFE, so this direct path runs; {}
    // leaves the mask at -1 and goes to the reflective constructor.
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      UserGarageAttributes(
          vehicleList = vehicleList
      )
    } else {
      // The synthetic default constructor takes the properties, the mask and a marker; the set
      // bits tell it which defaults to apply.
      val localConstructor: Constructor<UserGarageAttributes> = this.constructorRef ?:
          UserGarageAttributes::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          vehicleList,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserGarageAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehicleList")
    nullableListOfVehicleGarageListAdapter.toJson(writer, value_.vehicleList)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UserGarageAttributes").append(')') }
}
