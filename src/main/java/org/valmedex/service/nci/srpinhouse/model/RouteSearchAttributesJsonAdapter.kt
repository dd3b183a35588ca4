/*
 * Maps RouteSearchAttributes to and from a flat JSON object of nineteen keys, where only "origin"
 * is required and all other values may be null. fromJson reads each known key through one of six
 * type adapters into a local and records in an int bitmask which optional keys appeared. After the
 * object closes, that mask decides between calling the primary constructor directly or calling the
 * Kotlin default-arguments constructor, which is found by reflection and cached in constructorRef.
 * toJson writes all nineteen keys in one fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteSearchAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RouteSearchAttributes>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the when branches in fromJson; the JSON key "waypoint" feeds the local waypoints and the
   * constructor parameter waypoint.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("estimatedTimeOfDeparture",
      "estimatedTimeOfArrival", "origin", "batteryLevel", "epoiInsertionSocThreshold",
      "destinationSocThreshold", "epoiSearchDistance", "epoiChargeSocUpperLimit",
      "epoiChargeTimeUpperLimit", "isAvoidHighway", "isAvoidTolls", "isAvoidFerries",
      "isSkipInsertEpoi", "drivingSpeedType", "isOnlyQuick", "isUseHvac", "outsideTemperature",
      "chargingOutput", "waypoint")

  /**
   * Each adapter is shared by all keys of its type: this one reads three string keys, the Int
   * adapter ten keys and the Boolean adapter three. Boxed javaObjectType classes are used so that
   * a JSON null becomes a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "estimatedTimeOfDeparture")

  /**
   * Non-null Location adapter; a null result for origin is rejected inside fromJson.
   */
  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
      emptySet(), "origin")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "batteryLevel")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "epoiSearchDistance")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSkipInsertEpoi")

  private val nullableListOfWaypointAdapter: JsonAdapter<List<Waypoint>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Waypoint::class.java),
      emptySet(), "waypoint")

  @Volatile
  private var constructorRef: Constructor<RouteSearchAttributes>? = null

  override fun fromJson(reader: JsonReader): RouteSearchAttributes {
    var estimatedTimeOfDeparture: String? = null
    var estimatedTimeOfArrival: String? = null
    var origin_: Location? = null
    var batteryLevel: Int? = null
    var epoiInsertionSocThreshold: Int? = null
    var destinationSocThreshold: Int? = null
    var epoiSearchDistance: Double? = null
    var epoiChargeSocUpperLimit: Int? = null
    var epoiChargeTimeUpperLimit: Int? = null
    var isAvoidHighway: Int? = null
    var isAvoidTolls: Int? = null
    var isAvoidFerries: Int? = null
    var isSkipInsertEpoi: Boolean? = null
    var drivingSpeedType: String? = null
    var isOnlyQuick: Boolean? = null
    var isUseHvac: Boolean? = null
    var outsideTemperature: Int? = null
    var chargingOutput: Int? = null
    var waypoints: List<Waypoint>? = null
    // Bit i of mask0 stands for constructor parameter i. It starts with every bit set, and reading
    // an optional key clears that key's bit even when the JSON value is null, so an explicit null
    // replaces the default with null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          estimatedTimeOfDeparture = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0; each branch below clears bit n for key index n, so index 8
          // uses 0xfffffeff.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          estimatedTimeOfArrival = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // Origin is parameter 2 and leaves mask0 untouched, because a required parameter has no
        // default for the mask to select; bit 2 is therefore also set in the expected value
        // checked after the loop.
        2 -> {
          // origin_ was declared non-null but moshi can't enforce at runtime, so check manually
          origin_ = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
              "origin", reader)
        }
        3 -> {
          batteryLevel = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          epoiInsertionSocThreshold = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          destinationSocThreshold = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          epoiSearchDistance = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          epoiChargeSocUpperLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          epoiChargeTimeUpperLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          isAvoidHighway = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          isAvoidTolls = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isAvoidFerries = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          isSkipInsertEpoi = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          drivingSpeedType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          isOnlyQuick = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          isUseHvac = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          outsideTemperature = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          chargingOutput = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          // Index 18 is the last optional parameter, so bits 19 and up are never cleared.
          waypoints = nullableListOfWaypointAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, including any nested object or array, keeps the reader
          // positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff80004 is the mask when all eighteen optional keys were present: bits 0 to 18 are
    // cleared except bit 2, and bits 19 to 31 are still set. In that case every parameter has a
    // value from the JSON and the primary constructor runs without reflection. For example, a body
    // with only origin and batteryLevel leaves mask0 at 0xfffffff7, so the else branch runs.
    return if (mask0 == 0xfff80004.toInt()) {
      @Suppress("UNCHECKED_CAST")
      RouteSearchAttributes(
          estimatedTimeOfDeparture = estimatedTimeOfDeparture,
          estimatedTimeOfArrival = estimatedTimeOfArrival,
          origin = origin_ ?: throw Util.missingProperty("origin", "origin", reader),
          batteryLevel = batteryLevel,
          epoiInsertionSocThreshold = epoiInsertionSocThreshold,
          destinationSocThreshold = destinationSocThreshold,
          epoiSearchDistance = epoiSearchDistance,
          epoiChargeSocUpperLimit = epoiChargeSocUpperLimit,
          epoiChargeTimeUpperLimit = epoiChargeTimeUpperLimit,
          isAvoidHighway = isAvoidHighway,
          isAvoidTolls = isAvoidTolls,
          isAvoidFerries = isAvoidFerries,
          isSkipInsertEpoi = isSkipInsertEpoi,
          drivingSpeedType = drivingSpeedType,
          isOnlyQuick = isOnlyQuick,
          isUseHvac = isUseHvac,
          outsideTemperature = outsideTemperature,
          chargingOutput = chargingOutput,
          waypoint = waypoints
      )
    } else {
      // If any optional key is missing, the synthetic constructor is used. It takes the nineteen
      // values, then mask0, then a marker, and for each bit still set it ignores the null passed
      // in and uses that parameter's default.
      val localConstructorRef = this.constructorRef
      @Suppress("UNCHECKED_CAST")
      (if (localConstructorRef == null) {
        // There are 21 slots: the 19 parameter types in declaration order, then primitive int for
        // the mask, then DefaultConstructorMarker. They must match the synthetic constructor
        // exactly, or getDeclaredConstructor throws NoSuchMethodException.
        val paramsArray = arrayOfNulls<Class<*>>(21)
        paramsArray[0] = String::class.java
        paramsArray[1] = String::class.java
        paramsArray[2] = Location::class.java
        paramsArray[3] = Int::class.javaObjectType
        paramsArray[4] = Int::class.javaObjectType
        paramsArray[5] = Int::class.javaObjectType
        paramsArray[6] = Double::class.javaObjectType
        paramsArray[7] = Int::class.javaObjectType
        paramsArray[8] = Int::class.javaObjectType
        paramsArray[9] = Int::class.javaObjectType
        paramsArray[10] = Int::class.javaObjectType
        paramsArray[11] = Int::class.javaObjectType
        paramsArray[12] = Boolean::class.javaObjectType
        paramsArray[13] = String::class.java
        paramsArray[14] = Boolean::class.javaObjectType
        paramsArray[15] = Boolean::class.javaObjectType
        paramsArray[16] = Int::class.javaObjectType
        paramsArray[17] = Int::class.javaObjectType
        // A raw List is used because generic type arguments are erased in the Java signature.
        paramsArray[18] = List::class.java
        paramsArray[19] = Int::class.javaPrimitiveType
        paramsArray[20] = Util.DEFAULT_CONSTRUCTOR_MARKER
        // The handle is stored before first use so later reads skip the lookup; the trailing null
        // argument fills the marker slot.
        RouteSearchAttributes::class.java.getDeclaredConstructor(*paramsArray).also {
          this.constructorRef = it
        }
      } else {
        localConstructorRef
      }).newInstance(
          estimatedTimeOfDeparture,
          estimatedTimeOfArrival,
          origin_ ?: throw Util.missingProperty("origin", "origin", reader),
          batteryLevel,
          epoiInsertionSocThreshold,
          destinationSocThreshold,
          epoiSearchDistance,
          epoiChargeSocUpperLimit,
          epoiChargeTimeUpperLimit,
          isAvoidHighway,
          isAvoidTolls,
          isAvoidFerries,
          isSkipInsertEpoi,
          drivingSpeedType,
          isOnlyQuick,
          isUseHvac,
          outsideTemperature,
          chargingOutput,
          waypoints,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all nineteen keys even when a value is null. The nullable adapters emit null, which the
   * JsonWriter drops together with its name unless serializeNulls is enabled.
   */
  override fun toJson(writer: JsonWriter, value_: RouteSearchAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("estimatedTimeOfDeparture")
    nullableStringAdapter.toJson(writer, value_.estimatedTimeOfDeparture)
    writer.name("estimatedTimeOfArrival")
    nullableStringAdapter.toJson(writer, value_.estimatedTimeOfArrival)
    writer.name("origin")
    // Origin is non-null, so this key always carries a value.
    locationAdapter.toJson(writer, value_.origin)
    writer.name("batteryLevel")
    nullableIntAdapter.toJson(writer, value_.batteryLevel)
    writer.name("epoiInsertionSocThreshold")
    nullableIntAdapter.toJson(writer, value_.epoiInsertionSocThreshold)
    writer.name("destinationSocThreshold")
    nullableIntAdapter.toJson(writer, value_.destinationSocThreshold)
    writer.name("epoiSearchDistance")
    nullableDoubleAdapter.toJson(writer, value_.epoiSearchDistance)
    writer.name("epoiChargeSocUpperLimit")
    nullableIntAdapter.toJson(writer, value_.epoiChargeSocUpperLimit)
    writer.name("epoiChargeTimeUpperLimit")
    nullableIntAdapter.toJson(writer, value_.epoiChargeTimeUpperLimit)
    writer.name("isAvoidHighway")
    nullableIntAdapter.toJson(writer, value_.isAvoidHighway)
    writer.name("isAvoidTolls")
    nullableIntAdapter.toJson(writer, value_.isAvoidTolls)
    writer.name("isAvoidFerries")
    nullableIntAdapter.toJson(writer, value_.isAvoidFerries)
    writer.name("isSkipInsertEpoi")
    nullableBooleanAdapter.toJson(writer, value_.isSkipInsertEpoi)
    writer.name("drivingSpeedType")
    nullableStringAdapter.toJson(writer, value_.drivingSpeedType)
    writer.name("isOnlyQuick")
    nullableBooleanAdapter.toJson(writer, value_.isOnlyQuick)
    writer.name("isUseHvac")
    nullableBooleanAdapter.toJson(writer, value_.isUseHvac)
    writer.name("outsideTemperature")
    nullableIntAdapter.toJson(writer, value_.outsideTemperature)
    writer.name("chargingOutput")
    nullableIntAdapter.toJson(writer, value_.chargingOutput)
    writer.name("waypoint")
    nullableListOfWaypointAdapter.toJson(writer, value_.waypoint)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RouteSearchAttributes").append(')') }
}
