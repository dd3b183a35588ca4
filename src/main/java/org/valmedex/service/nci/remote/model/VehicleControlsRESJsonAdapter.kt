/*
 * Converts VehicleControlsRES objects to and from JSON for Moshi. Reading collects every known key
 * into locals and uses a bit mask to record which constructor parameters were supplied. It then
 * builds the object either through the regular constructor (all present) or through Kotlin's
 * synthetic defaults constructor found by reflection (some missing). Three further properties, id,
 * type and vehicleVIN, are not constructor parameters and are assigned afterwards. Writing emits
 * all 21 keys in a fixed order, using the same names the reader accepts, so output can be read
 * back.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VehicleControlsRESJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleControlsRES>() {
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VehicleControlsRES").append(')')
  }


  /**
   * selectName returns the index of the matched name in this list, so the order here must match
   * the case numbers in fromJson; reordering a name would route its value into the wrong local.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("remoteType", "action",
      "duration", "temperatureUnit", "hvacFunctionRequest", "frontLeftSeatControl",
      "frontRightSeatControl", "rearLeftSeatControl", "rearRightSeatControl",
      "rearCenterSeatControl", "thirdLeftSeatControl", "thirdRightSeatControl",
      "steeringHeaterControl", "frontDefrostMode", "rearDefrostMode", "target",
      "temperatureSetting", "srp", "id", "type", "vehicleVIN")

  /**
   * One nullable string adapter is shared by every String field; the last argument only labels
   * error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "remoteType")

  /**
   * duration is a primitive Int in the constructor, so a JSON null for it ends in an exception
   * rather than a default.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "duration")

  /**
   * Shared by temperatureUnit and the eleven seat, heater and defrost fields, all of which accept
   * JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "temperatureUnit")

  /**
   * Caches the reflectively found defaults constructor so later reads skip the lookup; volatile so
   * other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<VehicleControlsRES>? = null

  /**
   * Reads one JSON object in any key order; a repeated key overwrites the earlier value because
   * each case simply reassigns its local.
   */
  public override fun fromJson(reader: JsonReader): VehicleControlsRES {
    var remoteType: String? = null
    var action: String? = null
    // This 0 only fills the constructor slot; if the key is absent, bit 2 stays set and the
    // constructor's own default is used instead.
    var duration: Int? = 0
    var temperatureUnit: Int? = null
    var hvacFunctionRequest1: Int? = null
    var hvacFunctionRequest2: Int? = null
    var hvacFunctionRequest3: Int? = null
    var hvacFunctionRequest4: Int? = null
    var hvacFunctionRequest5: Int? = null
    var hvacFunctionRequest6: Int? = null
    var hvacFunctionRequest7: Int? = null
    var hvacFunctionRequest8: Int? = null
    var hvacFunctionRequest9: Int? = null
    var hvacFunctionRequest10: Int? = null
    var hvacFunctionRequest11: Int? = null
    var target: String? = null
    var temperatureSetting: String? = null
    var srp: String? = null
    var actionId: String? = null
    var actionIdSet: Boolean = false
    var actionType: String? = null
    var actionTypeSet: Boolean = false
    var vehicleVIN: String? = null
    var vehicleVINSet: Boolean = false
    // Starts with all bits set; bit i stands for constructor parameter i (0 to 17), and a cleared
    // bit means the key was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // remoteType
          remoteType = nullableStringAdapter.fromJson(reader)
          // Clears bit 0, the remoteType parameter; a key present with JSON null still clears its
          // bit, so an explicit null overrides the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // action
          action = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // duration
          duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          // Clears bit 2, the duration parameter.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // temperatureUnit
          temperatureUnit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // hvacFunctionRequest
          hvacFunctionRequest1 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // frontLeftSeatControl
          hvacFunctionRequest2 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // frontRightSeatControl
          hvacFunctionRequest3 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // rearLeftSeatControl
          hvacFunctionRequest4 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // rearRightSeatControl
          hvacFunctionRequest5 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // rearCenterSeatControl
          hvacFunctionRequest6 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // thirdLeftSeatControl
          hvacFunctionRequest7 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // thirdRightSeatControl
          hvacFunctionRequest8 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // steeringHeaterControl
          hvacFunctionRequest9 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // frontDefrostMode
          hvacFunctionRequest10 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // rearDefrostMode
          hvacFunctionRequest11 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // target
          target = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // temperatureSetting
          temperatureSetting = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // srp
          srp = nullableStringAdapter.fromJson(reader)
          // Clears bit 17, the last of the 18 tracked parameters.
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        // id, type and vehicleVIN are not constructor parameters, so they use Set flags instead of
        // mask bits and are assigned after construction.
        18 -> {
          // id
          actionId = nullableStringAdapter.fromJson(reader)
          actionIdSet = true
        }
        19 -> {
          // type
          actionType = nullableStringAdapter.fromJson(reader)
          actionTypeSet = true
        }
        20 -> {
          // vehicleVIN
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
    // Example: with all 18 keys read, bits 0 to 17 are cleared and mask0 equals 0xfffc0000; if
    // only duration is missing, bit 2 remains and mask0 is 0xfffc0004, so the reflective branch
    // below runs.
    return if (mask0 == 0xfffc0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VehicleControlsRES(
          remoteType = remoteType,
          action = action,
          duration = duration!!,
          temperatureUnit = temperatureUnit,
          hvacFunctionRequest = hvacFunctionRequest1,
          frontLeftSeatControl = hvacFunctionRequest2,
          frontRightSeatControl = hvacFunctionRequest3,
          rearLeftSeatControl = hvacFunctionRequest4,
          rearRightSeatControl = hvacFunctionRequest5,
          rearCenterSeatControl = hvacFunctionRequest6,
          thirdLeftSeatControl = hvacFunctionRequest7,
          thirdRightSeatControl = hvacFunctionRequest8,
          steeringHeaterControl = hvacFunctionRequest9,
          frontDefrostMode = hvacFunctionRequest10,
          rearDefrostMode = hvacFunctionRequest11,
          target = target,
          temperatureSetting = temperatureSetting,
          srp = srp
      ).apply {
        // Assigns only keys that appeared, so a missing id, type or vehicleVIN keeps whatever
        // value the new object already holds, while an explicit null overwrites it.
        if (actionIdSet) this.actionId = actionId
        if (actionTypeSet) this.actionType = actionType
        if (vehicleVINSet) this.vehicleVIN = vehicleVIN
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?: VehicleControlsRES::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
      // The arguments must follow the constructor's parameter order, then the mask telling it
      // which parameters take defaults, then the marker slot.
      val vararg = arrayOf(
          remoteType,
          action,
          duration,
          temperatureUnit,
          hvacFunctionRequest1,
          hvacFunctionRequest2,
          hvacFunctionRequest3,
          hvacFunctionRequest4,
          hvacFunctionRequest5,
          hvacFunctionRequest6,
          hvacFunctionRequest7,
          hvacFunctionRequest8,
          hvacFunctionRequest9,
          hvacFunctionRequest10,
          hvacFunctionRequest11,
          target,
          temperatureSetting,
          srp,
          mask0,
          null // DefaultConstructorMarker
      )
      // Like the direct branch, the three non-constructor properties are applied only when their
      // keys were read.
      localConstructor.newInstance(*vararg).apply {
        if (actionIdSet) this.actionId = actionId
        if (actionTypeSet) this.actionType = actionType
        if (vehicleVINSet) this.vehicleVIN = vehicleVIN
      }
    }
  }

  /**
   * Writes all 21 keys even when values are null; whether null entries appear in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: VehicleControlsRES?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remoteType")
    nullableStringAdapter.toJson(writer, value_.remoteType)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("temperatureUnit")
    nullableIntAdapter.toJson(writer, value_.temperatureUnit)
    writer.name("hvacFunctionRequest")
    nullableIntAdapter.toJson(writer, value_.hvacFunctionRequest)
    writer.name("frontLeftSeatControl")
    nullableIntAdapter.toJson(writer, value_.frontLeftSeatControl)
    writer.name("frontRightSeatControl")
    nullableIntAdapter.toJson(writer, value_.frontRightSeatControl)
    writer.name("rearLeftSeatControl")
    nullableIntAdapter.toJson(writer, value_.rearLeftSeatControl)
    writer.name("rearRightSeatControl")
    nullableIntAdapter.toJson(writer, value_.rearRightSeatControl)
    writer.name("rearCenterSeatControl")
    nullableIntAdapter.toJson(writer, value_.rearCenterSeatControl)
    writer.name("thirdLeftSeatControl")
    nullableIntAdapter.toJson(writer, value_.thirdLeftSeatControl)
    writer.name("thirdRightSeatControl")
    nullableIntAdapter.toJson(writer, value_.thirdRightSeatControl)
    writer.name("steeringHeaterControl")
    nullableIntAdapter.toJson(writer, value_.steeringHeaterControl)
    writer.name("frontDefrostMode")
    nullableIntAdapter.toJson(writer, value_.frontDefrostMode)
    writer.name("rearDefrostMode")
    nullableIntAdapter.toJson(writer, value_.rearDefrostMode)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("temperatureSetting")
    nullableStringAdapter.toJson(writer, value_.temperatureSetting)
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
}
