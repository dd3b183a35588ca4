/*
 * Converts WakeUpStatus to and from JSON for Moshi, handling only the id, type and vehicleVIN keys
 * that map onto the actionId, actionType and vehicleVIN properties. Reading records which keys
 * appeared, builds the object with its no-argument constructor, and then assigns just those
 * properties. Writing emits the same three keys, so output can be read back.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WakeUpStatusJsonAdapter(moshi: Moshi) : JsonAdapter<WakeUpStatus>() {
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WakeUpStatus").append(')')
  }


  /**
   * Case numbers in fromJson are indices into this list, so its order must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "vehicleVIN")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "actionId")

  public override fun fromJson(reader: JsonReader): WakeUpStatus {
    var actionId: String? = null
    var actionIdSet: Boolean = false
    var actionType: String? = null
    var actionTypeSet: Boolean = false
    var vehicleVIN: String? = null
    var vehicleVINSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value, and unknown keys are skipped rather than
      // rejected.
      when (reader.selectName(options)) {
        0 -> {
          // id
          actionId = nullableStringAdapter.fromJson(reader)
          actionIdSet = true
        }
        1 -> {
          // type
          actionType = nullableStringAdapter.fromJson(reader)
          actionTypeSet = true
        }
        2 -> {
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
    // Only keys that appeared are assigned, so a missing key keeps the freshly constructed
    // object's value while an explicit JSON null sets the property to null.
    return WakeUpStatus().apply {
      if (actionIdSet) this.actionId = actionId
      if (actionTypeSet) this.actionType = actionType
      if (vehicleVINSet) this.vehicleVIN = vehicleVIN
    }
  }

  /**
   * Null property values are written as JSON null; whether they are kept in the output depends on
   * the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: WakeUpStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.actionId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("vehicleVIN")
    nullableStringAdapter.toJson(writer, value_.vehicleVIN)
    writer.endObject()
  }
}
