/*
 * Reads and writes GfcRestrictions with Moshi. Each restriction list goes to a list adapter taken
 * from the Moshi instance, and the id, type and vehicleVIN keys go to one nullable string adapter.
 * fromJson gathers the values and builds the object from the three lists. It then copies onto the
 * inherited actionId, actionType and vehicleVIN properties only the string fields that appeared in
 * the input. toJson emits the same six keys in a fixed order.
 */
package org.valmedex.service.nci.restrictions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction

class GfcRestrictionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GfcRestrictions>() {
  /**
   * The index order here fixes the when branches in fromJson. Indexes 0 to 2 are the lists, and 3
   * to 5 map the JSON id and type keys to actionId and actionType, then vehicleVIN.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("areaRestrictions",
      "speedRestrictions", "curfewRestrictions", "id", "type", "vehicleVIN")

  private val nullableMutableListOfDalraViaAdapter:
      JsonAdapter<MutableList<DalraVia>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, DalraVia::class.java), emptySet(),
      "areaRestrictions")

  private val nullableMutableListOfSpeedRestrictionAdapter:
      JsonAdapter<MutableList<SpeedRestriction>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, SpeedRestriction::class.java), emptySet(),
      "speedRestrictions")

  private val nullableMutableListOfTimeRestrictionAdapter:
      JsonAdapter<MutableList<TimeRestriction>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, TimeRestriction::class.java), emptySet(),
      "timeRestrictions")

  /**
   * This one adapter serves the id, type and vehicleVIN keys in both directions.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "actionId")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GfcRestrictions").append(')')
  }

  override fun fromJson(reader: JsonReader): GfcRestrictions {
    var areaRestrictions: MutableList<DalraVia>? = null
    var speedRestrictions: MutableList<SpeedRestriction>? = null
    var timeRestrictions: MutableList<TimeRestriction>? = null
    var actionId: String? = null
    var actionType: String? = null
    var vehicleVIN: String? = null
    // The _set flags tell an absent key apart from an explicit null. Only keys seen in the input
    // overwrite the values the new object already holds.
    var actionId_set = false
    var actionType_set = false
    var vehicleVIN_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, "curfewRestrictions" selects 2 and fills timeRestrictions. A key not in
      // options returns -1, and its name and value are skipped.
      when (reader.selectName(options)) {
        0 -> areaRestrictions = nullableMutableListOfDalraViaAdapter.fromJson(reader)
        1 -> speedRestrictions = nullableMutableListOfSpeedRestrictionAdapter.fromJson(reader)
        2 -> timeRestrictions = nullableMutableListOfTimeRestrictionAdapter.fromJson(reader)
        3 -> {
            actionId = nullableStringAdapter.fromJson(reader)
            actionId_set = true
        }
        4 -> {
            actionType = nullableStringAdapter.fromJson(reader)
            actionType_set = true
        }
        5 -> {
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
    val result = GfcRestrictions(
        areaRestrictions = areaRestrictions,
        speedRestrictions = speedRestrictions,
        timeRestrictions = timeRestrictions)
    if (actionId_set) {
      result.actionId = actionId
    }
    if (actionType_set) {
      result.actionType = actionType
    }
    if (vehicleVIN_set) {
      result.vehicleVIN = vehicleVIN
    }
    return result
  }

  /**
   * A null object throws instead of writing JSON null. Null fields still go through their
   * adapters, so whether they appear as JSON null depends on the writer's null-serialization
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: GfcRestrictions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("areaRestrictions")
    nullableMutableListOfDalraViaAdapter.toJson(writer, value_.areaRestrictions)
    writer.name("speedRestrictions")
    nullableMutableListOfSpeedRestrictionAdapter.toJson(writer, value_.speedRestrictions)
    writer.name("curfewRestrictions")
    nullableMutableListOfTimeRestrictionAdapter.toJson(writer, value_.timeRestrictions)
    // The inherited actionId and actionType go out under id and type, matching the reading side.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.actionId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("vehicleVIN")
    nullableStringAdapter.toJson(writer, value_.vehicleVIN)
    writer.endObject()
  }
}
