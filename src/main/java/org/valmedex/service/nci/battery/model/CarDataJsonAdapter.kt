/*
 * Reads and writes CarData as JSON. fromJson collects the four known keys and records in a bit
 * mask which of the properties with defaults were present. When both type and id appear, it calls
 * the plain constructor. Otherwise it calls the Kotlin defaults constructor, found once by
 * reflection and then cached, so absent properties take their declared defaults. toJson always
 * writes all four keys, including null values.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CarDataJsonAdapter(moshi: Moshi) : JsonAdapter<CarData>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("type", "id", "notificationTarget", "stopChargingTarget")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java,
      emptySet(), "notificationTarget")

  /**
   * Holds the cached defaults constructor; it is volatile so a lookup done on one thread is seen
   * by others, though two first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CarData>? = null

  override fun fromJson(reader: JsonReader): CarData {
    var result: CarData? = null
    // All bits set means every parameter with a default starts as "use default"; bit 0 stands for
    // type and bit 1 for id.
    var mask0 = -1
    var type: String? = null
    var id: String? = null
    var notificationTarget: Int? = null
    var stopChargingTarget: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // The targets have no defaults and touch no mask bit, so a missing key and an explicit
        // null both leave them null.
        2 -> notificationTarget = nullableIntAdapter.fromJson(reader)
        3 -> stopChargingTarget = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // This value is -1 with bits 0 and 1 cleared, meaning both type and id were present. For
    // example, if only id is present the mask is 0xfffffffd, so the else branch runs and type
    // takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      result = CarData(
          type = type,
          id = id,
          notificationTarget = notificationTarget,
          stopChargingTarget = stopChargingTarget
      )
    } else {
      val localConstructor = constructorRef
      val constructor = localConstructor ?: CarData::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Integer::class.java,
          Integer::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The mask tells the constructor which parameters to default, and the trailing null fills
      // the marker parameter.
      result = constructor.newInstance(
          type,
          id,
          notificationTarget,
          stopChargingTarget,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CarData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("notificationTarget")
    nullableIntAdapter.toJson(writer, value_.notificationTarget)
    writer.name("stopChargingTarget")
    nullableIntAdapter.toJson(writer, value_.stopChargingTarget)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("CarData").append(')') }
}
