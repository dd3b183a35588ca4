/*
 * Converts ChargeScheduleSettings to and from JSON with Moshi. fromJson maps each known key to a
 * local variable. It builds the object with its plain constructor or with a cached reflective
 * constructor that fills in defaults. It then assigns id, type and vehicleVIN as properties.
 * toJson writes the same six keys in a fixed order, using the string and list adapters resolved
 * once from the Moshi instance.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for [ChargeScheduleSettings].
 */
class ChargeScheduleSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<ChargeScheduleSettings>() {
  /**
   * Key order matters: selectName returns the position in this list, so 0 is dateTime and 5 is
   * vehicleVIN, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dateTime", "mode",
      "schedules", "id", "type", "vehicleVIN")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dateTime")

  private val listOfChargeSchedulesAdapter: JsonAdapter<List<ChargeSchedules>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChargeSchedules::class.java),
      emptySet(), "schedules")

  /**
   * Looked up lazily the first time the defaulting path runs. Volatile makes the cached value
   * visible across threads, and a race only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChargeScheduleSettings>? = null

  override fun fromJson(reader: JsonReader): ChargeScheduleSettings {
    var dateTime: String? = null
    var mode: String? = null
    var schedules: List<ChargeSchedules>? = null
    var actionId: String? = null
    // The Set flags tell a key that was absent apart from one given as null. Only keys actually
    // present overwrite the object's own values after construction.
    var actionIdSet = false
    var actionType: String? = null
    var actionTypeSet = false
    var vehicleVIN: String? = null
    var vehicleVINSet = false
    // Bits are cleared for each constructor parameter with a default value that was read
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          dateTime = nullableStringAdapter.fromJson(reader)
          // Bit 0 stands for dateTime and bit 1 for mode. A cleared bit tells the defaulting
          // constructor to keep the value that was read, even a null one.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          mode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        // An explicit null for schedules fails here at once. A missing key is caught later by
        // missingProperty when the object is built.
        2 -> schedules = listOfChargeSchedulesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("schedules", "schedules", reader)
        3 -> {
          actionId = nullableStringAdapter.fromJson(reader)
          actionIdSet = true
        }
        4 -> {
          actionType = nullableStringAdapter.fromJson(reader)
          actionTypeSet = true
        }
        5 -> {
          vehicleVIN = nullableStringAdapter.fromJson(reader)
          vehicleVINSet = true
        }
      }
    }
    reader.endObject()

    val result: ChargeScheduleSettings
    // -4 has every bit set except bits 0 and 1, so both dateTime and mode were read. With only
    // mode and schedules present, mask0 is -1 and ~2 = -3, which takes the defaulting path for
    // dateTime.
    if (mask0 == -4) {
      // Every defaulted parameter was present, so the constructor can be called directly
      result = ChargeScheduleSettings(
          dateTime = dateTime,
          mode = mode,
          schedules = schedules ?: throw Util.missingProperty("schedules", "schedules", reader)
      )
    } else {
      // Otherwise use the synthetic constructor that fills in the defaults
      val localConstructor: Constructor<ChargeScheduleSettings> = this.constructorRef
          ?: ChargeScheduleSettings::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up signature: the three values, the mask, then null for the
      // marker parameter.
      result = localConstructor.newInstance(
          dateTime,
          mode,
          schedules ?: throw Util.missingProperty("schedules", "schedules", reader),
          mask0,
          null
      )
    }

    return result.apply {
      if (actionIdSet) this.actionId = actionId
      if (actionTypeSet) this.actionType = actionType
      if (vehicleVINSet) this.vehicleVIN = vehicleVIN
    }
  }

  /**
   * Every key is named even when its value is null. Whether nulls appear in the output is left to
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ChargeScheduleSettings?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dateTime")
    nullableStringAdapter.toJson(writer, value_.dateTime)
    writer.name("mode")
    nullableStringAdapter.toJson(writer, value_.mode)
    writer.name("schedules")
    listOfChargeSchedulesAdapter.toJson(writer, value_.schedules)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.actionId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("vehicleVIN")
    nullableStringAdapter.toJson(writer, value_.vehicleVIN)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ChargeScheduleSettings").append(')')
  }
}
