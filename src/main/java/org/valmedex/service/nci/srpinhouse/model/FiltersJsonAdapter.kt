/*
 * Converts Filters to and from JSON objects with Moshi, handing each property to one of four
 * nested adapters built once from the Moshi instance. fromJson walks the object key by key and
 * records in a bitmask which of the eleven properties appeared. It then calls the primary
 * constructor when all eleven appeared, or else the cached reflective default-argument constructor
 * so the absent ones get their declared defaults. toJson writes all eleven properties in a fixed
 * order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FiltersJsonAdapter(moshi: Moshi) : JsonAdapter<Filters>() {
  /**
   * The position of each name is the index selectName returns, and index i maps to bit 1 shl i of
   * the mask in fromJson, so reordering this list means renumbering every branch and mask value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connectorStandards",
      "locationStatuses", "capabilities", "power", "powerType", "open247", "openNow", "operatorIds",
      "excludedOperatorIds", "evseIds", "countries")

  /**
   * This one list adapter serves all seven List<String> properties.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "connectorStandards")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "power")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "powerType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "open247")

  @Volatile
  private var constructorRef: Constructor<Filters>? = null

  /**
   * 29 is the exact length of the text built, GeneratedJsonAdapter(Filters).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Filters").append(')') }

  override fun fromJson(reader: JsonReader): Filters {
    var connectorStandards: List<String>? = null
    var locationStatuses: List<String>? = null
    var capabilities: List<String>? = null
    var power: Int? = null
    var powerType: String? = null
    var open247: Boolean? = null
    var openNow: Boolean? = null
    var operatorIds: List<String>? = null
    var excludedOperatorIds: List<String>? = null
    var evseIds: List<String>? = null
    var countries: List<String>? = null
    // Every bit starts set, meaning use the default; reading a key clears its bit, so a key given
    // as JSON null still counts as present and yields null.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          // connectorStandards
          connectorStandards = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // locationStatuses
          locationStatuses = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // capabilities
          capabilities = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // power
          power = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // powerType
          powerType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // open247
          open247 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // openNow
          openNow = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // operatorIds
          operatorIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // excludedOperatorIds
          excludedOperatorIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          // evseIds
          evseIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          // countries
          countries = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // -2048 is -1 with bits 0 through 10 (0x7FF) cleared, which happens only when all eleven keys
    // were read.
    reader.endObject()
    // All eleven properties were present, so no defaults are needed
    if (mask0 == -2048) {
      @Suppress("UNCHECKED_CAST")
      return Filters(
        connectorStandards = connectorStandards,
        locationStatuses = locationStatuses,
        capabilities = capabilities,
        power = power,
        powerType = powerType,
        open247 = open247,
        openNow = openNow,
        operatorIds = operatorIds,
        excludedOperatorIds = excludedOperatorIds,
        evseIds = evseIds,
        countries = countries
      )
    } else {
      // Example: an object holding only power leaves mask0 as -1 and 8.inv(), that is -9, so the
      // constructor takes power from its argument and gives the other ten their null defaults.
      val localConstructor: Constructor<Filters> = this.constructorRef ?:
          Filters::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, Int::class.javaObjectType, String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
          List::class.java, List::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          connectorStandards,
          locationStatuses,
          capabilities,
          power,
          powerType,
          open247,
          openNow,
          operatorIds,
          excludedOperatorIds,
          evseIds,
          countries,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null Filters is rejected rather than written.
   */
  override fun toJson(writer: JsonWriter, value: Filters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven names are written every time; a null property goes through its nullable adapter,
    // and the writer's serializeNulls setting decides whether it appears as null or is dropped.
    writer.beginObject()
    writer.name("connectorStandards")
    nullableListOfStringAdapter.toJson(writer, value.connectorStandards)

    writer.name("locationStatuses")
    nullableListOfStringAdapter.toJson(writer, value.locationStatuses)

    writer.name("capabilities")
    nullableListOfStringAdapter.toJson(writer, value.capabilities)

    writer.name("power")
    nullableIntAdapter.toJson(writer, value.power)

    writer.name("powerType")
    nullableStringAdapter.toJson(writer, value.powerType)

    writer.name("open247")
    nullableBooleanAdapter.toJson(writer, value.open247)

    writer.name("openNow")
    nullableBooleanAdapter.toJson(writer, value.openNow)

    writer.name("operatorIds")
    nullableListOfStringAdapter.toJson(writer, value.operatorIds)

    writer.name("excludedOperatorIds")
    nullableListOfStringAdapter.toJson(writer, value.excludedOperatorIds)

    writer.name("evseIds")
    nullableListOfStringAdapter.toJson(writer, value.evseIds)

    writer.name("countries")
    nullableListOfStringAdapter.toJson(writer, value.countries)

    writer.endObject()
  }
}
