/*
 * Converts RoutePlanAttributes to and from a JSON object with sixteen named members, handing each
 * member's value to a child adapter taken from the Moshi instance at construction. fromJson
 * matches names by their index in options and keeps each value in a local. It records which
 * defaultable members were seen in a bit mask. It then builds the object either through the
 * primary constructor or through a reflected defaults constructor cached in constructorRef. toJson
 * writes the same sixteen names in the same order, and the options order, the when branches and
 * the mask bits must stay aligned.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RoutePlanAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutePlanAttributes>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson depend
   * on this exact order; for example "distance" is index 3 and also owns mask bit 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("origin", "downloadTrafficInfo",
      "destinations", "distance", "driveTime", "howMuchDelayed", "departureFlag", "arrivalFlag",
      "estimatedTimeOfDeparture", "estimatedTimeOfArrival", "hvacSettings", "routeRecalculation",
      "notificationOnOffSetting", "resNotificationOnOffSetting", "resNotificationTiming",
      "notificationTiming")

  private val originAdapter: JsonAdapter<Origin> = moshi.adapter(Origin::class.java, emptySet(),
      "origin")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "downloadTrafficInfo")

  private val listOfScheduledRouteDestinationAdapter: JsonAdapter<List<ScheduledRouteDestination>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ScheduledRouteDestination::class.java), emptySet(), "destinations")

  /**
   * Requesting the boxed Double type gives an adapter that accepts JSON null and returns null
   * instead of failing, which is why no null check follows its reads.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "distance")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "driveTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "departureFlag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "estimatedTimeOfDeparture")

  private val nullableHvacSettingsAdapter: JsonAdapter<HvacSettings?> =
      moshi.adapter(HvacSettings::class.java, emptySet(), "hvacSettings")

  @Volatile
  private var constructorRef: Constructor<RoutePlanAttributes>? = null

  /**
   * A repeated name overwrites the earlier value. A required member (origin, downloadTrafficInfo,
   * destinations, estimatedTimeOfDeparture, estimatedTimeOfArrival) that is JSON null throws
   * unexpectedNull at once. One that is absent throws missingProperty only after the object is
   * closed.
   */
  public override fun fromJson(reader: JsonReader): RoutePlanAttributes {
    reader.beginObject()
    // One cleared bit per defaulted parameter that was present in the JSON
    var mask0 = -1
    // Locals start null so absence of a required member can be detected; for nullable members
    // absence is tracked by mask0 instead, since null is also a valid read value.
    var origin: Origin? = null
    var downloadTrafficInfo: Boolean? = null
    var destinations: List<ScheduledRouteDestination>? = null
    var distance: Double? = null
    var driveTime: Int? = null
    var howMuchDelayed: Int? = null
    var departureFlag: Boolean? = null
    var arrivalFlag: Boolean? = null
    var estimatedTimeOfDeparture: String? = null
    var estimatedTimeOfArrival: String? = null
    var hvacSettings: HvacSettings? = null
    var routeRecalculation: Boolean? = null
    var notificationOnOffSetting: Int? = null
    var resNotificationOnOffSetting: Int? = null
    var resNotificationTiming: Int? = null
    var notificationTiming: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            origin = originAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("origin", "origin", reader)
        }
        1 -> {
            downloadTrafficInfo = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("downloadTrafficInfo", "downloadTrafficInfo", reader)
        }
        2 -> {
            destinations = listOfScheduledRouteDestinationAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("destinations", "destinations", reader)
        }
        3 -> {
            distance = nullableDoubleAdapter.fromJson(reader)
            // Clearing the bit marks distance as present even when its JSON value is null, so an
            // explicit null reaches the constructor rather than the declared default.
            mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
            driveTime = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
            howMuchDelayed = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
            departureFlag = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
            arrivalFlag = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
            estimatedTimeOfDeparture = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("estimatedTimeOfDeparture", "estimatedTimeOfDeparture",
                    reader)
        }
        9 -> {
            estimatedTimeOfArrival = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("estimatedTimeOfArrival", "estimatedTimeOfArrival",
                    reader)
        }
        10 -> {
            hvacSettings = nullableHvacSettingsAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
            routeRecalculation = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
            notificationOnOffSetting = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
            resNotificationOnOffSetting = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
            resNotificationTiming = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
            notificationTiming = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 15).inv()
        }
        else -> {
          // Unmatched names are dropped together with their values, so extra JSON members do not
          // fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -64761 is -1 with bits 3 to 7 and 10 to 15 cleared (8+16+32+64+128 plus 1024 through 32768
    // is 64760), reached only when all eleven nullable members were read; bits 0 to 2, 8 and 9
    // belong to required members and are never cleared.
    if (mask0 == -64761) {
      // Every defaulted parameter was read, so the primary constructor is called directly
      return RoutePlanAttributes(
          origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
          downloadTrafficInfo = downloadTrafficInfo ?:
              throw Util.missingProperty("downloadTrafficInfo", "downloadTrafficInfo", reader),
          destinations = destinations ?:
              throw Util.missingProperty("destinations", "destinations", reader),
          distance = distance,
          driveTime = driveTime,
          howMuchDelayed = howMuchDelayed,
          departureFlag = departureFlag,
          arrivalFlag = arrivalFlag,
          estimatedTimeOfDeparture = estimatedTimeOfDeparture ?:
              throw Util.missingProperty("estimatedTimeOfDeparture", "estimatedTimeOfDeparture",
              reader),
          estimatedTimeOfArrival = estimatedTimeOfArrival ?:
              throw Util.missingProperty("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader),
          hvacSettings = hvacSettings,
          routeRecalculation = routeRecalculation,
          notificationOnOffSetting = notificationOnOffSetting,
          resNotificationOnOffSetting = resNotificationOnOffSetting,
          resNotificationTiming = resNotificationTiming,
          notificationTiming = notificationTiming
      )
    } else {
      // Some defaulted parameters are missing; the synthetic defaults constructor fills them in
      val localConstructor: Constructor<RoutePlanAttributes> = this.constructorRef
          ?: RoutePlanAttributes::class.java.getDeclaredConstructor(Origin::class.java,
          Boolean::class.javaPrimitiveType, List::class.java, Double::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          HvacSettings::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The listed parameter types must match the declared constructor exactly: primitive
          // boolean for downloadTrafficInfo, boxed types for nullable members, then an int mask
          // and the marker type; any mismatch makes getDeclaredConstructor throw
          // NoSuchMethodException.
          this.constructorRef = it }
      // The trailing arguments are mask0, whose still-set bits tell the constructor which
      // parameters to replace with defaults, and null for the marker; for example if only
      // driveTime was absent, bit 4 stays set and mask0 is -64745.
      return localConstructor.newInstance(
          origin ?: throw Util.missingProperty("origin", "origin", reader),
          downloadTrafficInfo ?:
              throw Util.missingProperty("downloadTrafficInfo", "downloadTrafficInfo", reader),
          destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
          distance,
          driveTime,
          howMuchDelayed,
          departureFlag,
          arrivalFlag,
          estimatedTimeOfDeparture ?:
              throw Util.missingProperty("estimatedTimeOfDeparture", "estimatedTimeOfDeparture",
              reader),
          estimatedTimeOfArrival ?:
              throw Util.missingProperty("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader),
          hvacSettings,
          routeRecalculation,
          notificationOnOffSetting,
          resNotificationOnOffSetting,
          resNotificationTiming,
          notificationTiming,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all sixteen members in options order; a null RoutePlanAttributes throws unless the
   * adapter is wrapped with nullSafe(), and whether null member values appear in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: RoutePlanAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("origin")
    originAdapter.toJson(writer, value_.origin)
    writer.name("downloadTrafficInfo")
    booleanAdapter.toJson(writer, value_.downloadTrafficInfo)
    writer.name("destinations")
    listOfScheduledRouteDestinationAdapter.toJson(writer, value_.destinations)
    writer.name("distance")
    nullableDoubleAdapter.toJson(writer, value_.distance)
    writer.name("driveTime")
    nullableIntAdapter.toJson(writer, value_.driveTime)
    writer.name("howMuchDelayed")
    nullableIntAdapter.toJson(writer, value_.howMuchDelayed)
    writer.name("departureFlag")
    nullableBooleanAdapter.toJson(writer, value_.departureFlag)
    writer.name("arrivalFlag")
    nullableBooleanAdapter.toJson(writer, value_.arrivalFlag)
    writer.name("estimatedTimeOfDeparture")
    stringAdapter.toJson(writer, value_.estimatedTimeOfDeparture)
    writer.name("estimatedTimeOfArrival")
    stringAdapter.toJson(writer, value_.estimatedTimeOfArrival)
    writer.name("hvacSettings")
    nullableHvacSettingsAdapter.toJson(writer, value_.hvacSettings)
    writer.name("routeRecalculation")
    nullableBooleanAdapter.toJson(writer, value_.routeRecalculation)
    writer.name("notificationOnOffSetting")
    nullableIntAdapter.toJson(writer, value_.notificationOnOffSetting)
    writer.name("resNotificationOnOffSetting")
    nullableIntAdapter.toJson(writer, value_.resNotificationOnOffSetting)
    writer.name("resNotificationTiming")
    nullableIntAdapter.toJson(writer, value_.resNotificationTiming)
    writer.name("notificationTiming")
    nullableIntAdapter.toJson(writer, value_.notificationTiming)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of the text: 21 for the prefix, 19 for the class name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RoutePlanAttributes").append(')')
  }
}
