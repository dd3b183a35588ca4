/*
 * Converts SrpAppConfig to and from JSON with Moshi. Besides the four constructor fields, it
 * handles the keys id, type and vehicleVIN. These map to the properties actionId, actionType and
 * vehicleVIN, which are assigned on the object after construction. fromJson reads keys by index
 * into a fixed options table, and toJson writes all seven keys in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SrpAppConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SrpAppConfig>() {
  /**
   * Indices 0 to 3 are the constructor's Int fields and 4 to 6 the String properties; this order
   * must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "batteryLevel",
      "batteryCapacity", "batteryRemainingAmount", "id", "type", "vehicleVIN")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "vehicleId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "actionId")

  public override fun fromJson(reader: JsonReader): SrpAppConfig {
    var vehicleId: Int? = null
    var batteryLevel: Int? = null
    var batteryCapacity: Int? = null
    var batteryRemainingAmount: Int? = null
    var actionId: String? = null
    var actionType: String? = null
    var vehicleVIN: String? = null
    reader.beginObject()
    // These flags record whether a key was present at all, because an explicit JSON null and an
    // absent key both leave the value null.
    var actionId_set = false
    var actionType_set = false
    var vehicleVIN_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vehicleId = nullableIntAdapter.fromJson(reader)
        1 -> batteryLevel = nullableIntAdapter.fromJson(reader)
        2 -> batteryCapacity = nullableIntAdapter.fromJson(reader)
        3 -> batteryRemainingAmount = nullableIntAdapter.fromJson(reader)
        4 -> {
          actionId = nullableStringAdapter.fromJson(reader)
          actionId_set = true
        }
        5 -> {
          actionType = nullableStringAdapter.fromJson(reader)
          actionType_set = true
        }
        6 -> {
          vehicleVIN = nullableStringAdapter.fromJson(reader)
          vehicleVIN_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SrpAppConfig(
        vehicleId = vehicleId,
        batteryLevel = batteryLevel,
        batteryCapacity = batteryCapacity,
        batteryRemainingAmount = batteryRemainingAmount
    ).apply {
      // A property is overwritten only if its key appeared. So for a body without type, the object
      // keeps whatever actionType it had after construction, while type: null sets it to null.
      if (actionId_set) {
        this.actionId = actionId
      }
      if (actionType_set) {
        this.actionType = actionType
      }
      if (vehicleVIN_set) {
        this.vehicleVIN = vehicleVIN
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SrpAppConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehicleId")
    nullableIntAdapter.toJson(writer, value_.vehicleId)
    writer.name("batteryLevel")
    nullableIntAdapter.toJson(writer, value_.batteryLevel)
    writer.name("batteryCapacity")
    nullableIntAdapter.toJson(writer, value_.batteryCapacity)
    writer.name("batteryRemainingAmount")
    nullableIntAdapter.toJson(writer, value_.batteryRemainingAmount)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.actionId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("vehicleVIN")
    nullableStringAdapter.toJson(writer, value_.vehicleVIN)
    writer.endObject()
  }

  /**
   * The capacity 34 matches the length of GeneratedJsonAdapter(SrpAppConfig): 21 + 12 + 1
   * characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SrpAppConfig").append(')') }
}
