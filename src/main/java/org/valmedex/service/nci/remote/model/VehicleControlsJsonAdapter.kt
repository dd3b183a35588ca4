/*
 * Reads and writes VehicleControls as JSON with Moshi. fromJson records in a bit mask which of the
 * six constructor keys appeared. If all six appeared, it calls the constructor directly; otherwise
 * it uses the Kotlin default-argument constructor, so missing keys get their declared defaults.
 * The keys id, type and vehicleVIN are not constructor parameters and are assigned to actionId,
 * actionType and vehicleVIN afterwards. toJson writes the nine keys in a fixed order.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VehicleControlsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleControls>() {
  /**
   * Positions here match the when branches in fromJson: 0 to 5 are constructor parameters in
   * order, and 6 to 8 are properties set after construction.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("remoteType", "action",
      "deviceId", "duration", "target", "srp", "id", "type", "vehicleVIN")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "remoteType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "duration")

  /**
   * Caches the reflected default-argument constructor. Volatile makes one thread's lookup visible
   * to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VehicleControls>? = null

  override fun fromJson(reader: JsonReader): VehicleControls {
    var remoteType: String? = null
    var action: String? = null
    var deviceId: String? = null
    var duration: Int? = 0
    var target: String? = null
    var srp: String? = null
    var actionId: String? = null
    var actionIdSet = false
    var actionType: String? = null
    var actionTypeSet = false
    var vehicleVIN: String? = null
    var vehicleVINSet = false
    // All bits start set. Each constructor key that is read clears its own bit, so a bit still set
    // tells the constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          remoteType = nullableStringAdapter.fromJson(reader)
          // Clears bit 0; the following branches clear bits 1 through 5 for their own parameters.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          action = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // duration is a primitive int, so a JSON null fails here instead of falling back to the
          // default 0.
          duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          target = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          srp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          actionId = nullableStringAdapter.fromJson(reader)
          actionIdSet = true
        }
        7 -> {
          actionType = nullableStringAdapter.fromJson(reader)
          actionTypeSet = true
        }
        8 -> {
          vehicleVIN = nullableStringAdapter.fromJson(reader)
          vehicleVINSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: VehicleControls
    // 0xffffffc0 has exactly the low six bits cleared. For example, JSON with only action and
    // duration leaves bits 0, 2, 4 and 5 set, so the else branch runs and remoteType, deviceId,
    // target and srp take their defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // Every constructor parameter was present, so no defaults are needed.
      result = VehicleControls(remoteType, action, deviceId, duration as Int, target, srp)
    } else {
      val localConstructor: Constructor<VehicleControls>? = constructorRef
      result =
        if (localConstructor == null) {
          // The synthetic constructor takes the six parameters, then the mask int, then a marker
          // argument, which receives null at the call.
          val constructor = VehicleControls::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          constructorRef = constructor
          constructor.newInstance(remoteType, action, deviceId, duration, target, srp, mask0,
              null)
        }
        else {
          localConstructor.newInstance(remoteType, action, deviceId, duration, target, srp,
              mask0, null)
        }
    }
    // Each flag is set only when its key appeared. An absent key leaves the property as
    // construction left it, while an explicit JSON null assigns null.
    if (actionIdSet) result.actionId = actionId
    if (actionTypeSet) result.actionType = actionType
    if (vehicleVINSet) result.vehicleVIN = vehicleVIN
    return result
  }

  override fun toJson(writer: JsonWriter, value_: VehicleControls?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remoteType")
    nullableStringAdapter.toJson(writer, value_.remoteType)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("srp")
    nullableStringAdapter.toJson(writer, value_.srp)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.actionId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("vehicleVIN")
    nullableStringAdapter.toJson(writer, value_.vehicleVIN)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VehicleControls").append(')')
    }
}
