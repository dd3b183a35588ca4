/*
 * Converts RoutePlanDetailDestination objects to and from JSON objects with Moshi, using one
 * shared adapter per value type. fromJson reads the fields in any order into nullable locals and
 * rejects id, latitude, longitude, calculationCondition and recalculatedWaypointType when they are
 * null or absent. It also keeps a bit mask of which of avoidHighway, avoidTolls and avoidFerries
 * appeared. When all three appeared, it calls the constructor directly. Otherwise it looks up
 * Kotlin's defaults constructor by reflection once, caches it in constructorRef, and passes it the
 * mask. toJson writes all nineteen keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [RoutePlanDetailDestination].
 */
class RoutePlanDetailDestinationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutePlanDetailDestination>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order. The JSON key "soc_Diff" maps to the socDiff property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "tts",
      "phoneNumber", "address", "latitude", "longitude", "latitudeMode", "longitudeMode",
      "locationType", "calculationCondition", "googlePlaceId", "recalculatedWaypointType",
      "chargingTime", "chargerType", "soc_Diff", "avoidHighway", "avoidTolls", "avoidFerries")

  /**
   * Every non-null Int property (id, calculationCondition, recalculatedWaypointType) shares this
   * adapter; the ?: throw after each call guards against a null result.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  /**
   * Uses the boxed Integer type so that a JSON null is read as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "latitudeMode")

  @Volatile
  private var constructorRef: Constructor<RoutePlanDetailDestination>? = null

  override fun fromJson(reader: JsonReader): RoutePlanDetailDestination {
    // Every local starts as null so that a property absent from the JSON can be told apart from
    // one that was read.
    var id: Int? = null
    var name: String? = null
    var tts: String? = null
    var phoneNumber: String? = null
    var address: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var latitudeMode: Int? = null
    var longitudeMode: Int? = null
    var locationType: Int? = null
    var calculationCondition: Int? = null
    var googlePlaceId: String? = null
    var recalculatedWaypointType: Int? = null
    var chargingTime: Int? = null
    var chargerType: Int? = null
    var socDiff: Int? = null
    var avoidHighway: Int? = null
    var avoidTolls: Int? = null
    var avoidFerries: Int? = null
    // Bits are cleared for parameters with default values that were present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required property fails here with unexpectedNull; a key that
        // never appears fails later with missingProperty.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> tts = nullableStringAdapter.fromJson(reader)
        3 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        4 -> address = nullableStringAdapter.fromJson(reader)
        5 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        6 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        7 -> latitudeMode = nullableIntAdapter.fromJson(reader)
        8 -> longitudeMode = nullableIntAdapter.fromJson(reader)
        9 -> locationType = nullableIntAdapter.fromJson(reader)
        10 -> calculationCondition = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("calculationCondition", "calculationCondition", reader)
        11 -> googlePlaceId = nullableStringAdapter.fromJson(reader)
        12 -> recalculatedWaypointType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recalculatedWaypointType", "recalculatedWaypointType",
            reader)
        13 -> chargingTime = nullableIntAdapter.fromJson(reader)
        14 -> chargerType = nullableIntAdapter.fromJson(reader)
        15 -> socDiff = nullableIntAdapter.fromJson(reader)
        16 -> {
          avoidHighway = nullableIntAdapter.fromJson(reader)
          // Bit 16 is avoidHighway's zero-based position among the constructor parameters, so
          // clearing it marks the value as supplied, even when the JSON value was null.
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          avoidTolls = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          avoidFerries = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value discards an unknown key together with any nested
          // object or array under it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x70000 covers bits 16 to 18. If all three avoid keys were present, mask0 is 0xFFF8FFFF,
    // which equals 0x70000.inv(). If only avoidHighway was present, mask0 is 0xFFFEFFFF, and the
    // reflective branch runs.
    if (mask0 == 0x70000.inv()) {
      // All parameters with default values were present.
      return RoutePlanDetailDestination(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name,
          tts = tts,
          phoneNumber = phoneNumber,
          address = address,
          latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          latitudeMode = latitudeMode,
          longitudeMode = longitudeMode,
          locationType = locationType,
          calculationCondition = calculationCondition ?:
              throw Util.missingProperty("calculationCondition", "calculationCondition", reader),
          googlePlaceId = googlePlaceId,
          recalculatedWaypointType = recalculatedWaypointType ?:
              throw Util.missingProperty("recalculatedWaypointType", "recalculatedWaypointType",
              reader),
          chargingTime = chargingTime,
          chargerType = chargerType,
          socDiff = socDiff,
          avoidHighway = avoidHighway,
          avoidTolls = avoidTolls,
          avoidFerries = avoidFerries
      )
    } else {
      // Some defaulted parameters were absent; let the defaults constructor fill them in.
      val localConstructor: Constructor<RoutePlanDetailDestination> = this.constructorRef ?:
          RoutePlanDetailDestination::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required checks run before the call, as in the direct branch. Bits left set in mask0,
      // such as 17 and 18 when only avoidHighway appeared, make the Kotlin defaults constructor
      // use the declared defaults for those parameters. The trailing null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          tts,
          phoneNumber,
          address,
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          latitudeMode,
          longitudeMode,
          locationType,
          calculationCondition ?:
              throw Util.missingProperty("calculationCondition", "calculationCondition", reader),
          googlePlaceId,
          recalculatedWaypointType ?:
              throw Util.missingProperty("recalculatedWaypointType", "recalculatedWaypointType",
              reader),
          chargingTime,
          chargerType,
          socDiff,
          avoidHighway,
          avoidTolls,
          avoidFerries,
          mask0,
          null
      )
    }
  }

  /**
   * Every property is written, including nulls; whether a null entry actually appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RoutePlanDetailDestination?) {
    if (value_ == null) {
      // A null top-level value is rejected; callers that need to write null must use the adapter's
      // nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("tts")
    nullableStringAdapter.toJson(writer, value_.tts)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("latitudeMode")
    nullableIntAdapter.toJson(writer, value_.latitudeMode)
    writer.name("longitudeMode")
    nullableIntAdapter.toJson(writer, value_.longitudeMode)
    writer.name("locationType")
    nullableIntAdapter.toJson(writer, value_.locationType)
    writer.name("calculationCondition")
    intAdapter.toJson(writer, value_.calculationCondition)
    writer.name("googlePlaceId")
    nullableStringAdapter.toJson(writer, value_.googlePlaceId)
    writer.name("recalculatedWaypointType")
    intAdapter.toJson(writer, value_.recalculatedWaypointType)
    writer.name("chargingTime")
    nullableIntAdapter.toJson(writer, value_.chargingTime)
    writer.name("chargerType")
    nullableIntAdapter.toJson(writer, value_.chargerType)
    // The key must stay "soc_Diff" to match the options list, or JSON written here would not read
    // back into socDiff.
    writer.name("soc_Diff")
    nullableIntAdapter.toJson(writer, value_.socDiff)
    writer.name("avoidHighway")
    nullableIntAdapter.toJson(writer, value_.avoidHighway)
    writer.name("avoidTolls")
    nullableIntAdapter.toJson(writer, value_.avoidTolls)
    writer.name("avoidFerries")
    nullableIntAdapter.toJson(writer, value_.avoidFerries)
    writer.endObject()
  }

  /**
   * The capacity 48 matches the output exactly: 21 characters for "GeneratedJsonAdapter(", 26 for
   * the class name and 1 for ")".
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RoutePlanDetailDestination").append(')')
  }
}
