/*
 * Converts RoutePlanDetailAttributes to and from a JSON object through Moshi. The constructor
 * fetches one delegate adapter for each distinct value type, and fromJson and toJson both share
 * them. fromJson reads keys in any order into local nullable holders, matching each key by its
 * index in a fixed name table, and builds the object only after the closing brace. Required fields
 * throw if their value is JSON null or if the key is absent, optional fields accept both, and
 * unknown keys are skipped. toJson writes all fourteen keys in one fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class RoutePlanDetailAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RoutePlanDetailAttributes>() {
  /**
   * selectName returns each name's position in this table, from 0 for "origin" to 13 for
   * "notificationTiming", or -1 for any other name. The when branches in fromJson match on these
   * numbers, so reordering or inserting an entry means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("origin", "downloadTrafficInfo",
      "destinations", "distance", "driveTime", "howMuchDelayed", "departureFlag", "arrivalFlag",
      "estimatedTimeOfDeparture", "estimatedTimeOfArrival", "hvacSettings", "routeRecalculation",
      "notificationOnOffSetting", "notificationTiming")

  private val routePlanDetailOriginAdapter: JsonAdapter<RoutePlanDetailOrigin> =
      moshi.adapter(RoutePlanDetailOrigin::class.java, emptySet(), "origin")

  /**
   * This Boolean adapter is used only for the required downloadTrafficInfo. Flags that may be null
   * go through nullableBooleanAdapter instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "downloadTrafficInfo")

  private val listOfRoutePlanDetailDestinationAdapter:
      JsonAdapter<List<RoutePlanDetailDestination>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RoutePlanDetailDestination::class.java),
      emptySet(), "destinations")

  /**
   * javaObjectType asks Moshi for the boxed type, whose standard adapter is null-safe, so a JSON
   * null becomes Kotlin null. intAdapter below uses the primitive Int::class.java and is used only
   * for fields that must not be null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "distance")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "driveTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "departureFlag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "estimatedTimeOfDeparture")

  private val nullableRoutePlanDetailHvacSettingsAdapter: JsonAdapter<RoutePlanDetailHvacSettings?>
      = moshi.adapter(RoutePlanDetailHvacSettings::class.java, emptySet(), "hvacSettings")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "notificationOnOffSetting")

  public override fun fromJson(reader: JsonReader): RoutePlanDetailAttributes {
    // Every holder starts as null, so after the loop a null required holder means its key never
    // appeared. If a key occurs twice, the later value overwrites the earlier one.
    var origin: RoutePlanDetailOrigin? = null
    var downloadTrafficInfo: Boolean? = null
    var destinations: List<RoutePlanDetailDestination>? = null
    var distance: Double? = null
    var driveTime: Int? = null
    var howMuchDelayed: Int? = null
    var departureFlag: Boolean? = null
    var arrivalFlag: Boolean? = null
    var estimatedTimeOfDeparture: String? = null
    var estimatedTimeOfArrival: String? = null
    var hvacSettings: RoutePlanDetailHvacSettings? = null
    var routeRecalculation: Boolean? = null
    var notificationOnOffSetting: Int? = null
    var notificationTiming: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key that is present with a JSON null value throws unexpectedNull at once.
        // This is reported separately from the missingProperty error raised after the loop for a
        // key that is absent.
        0 -> origin = routePlanDetailOriginAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
            "origin", reader)
        1 -> downloadTrafficInfo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadTrafficInfo",
            "downloadTrafficInfo", reader)
        2 -> destinations = listOfRoutePlanDetailDestinationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destinations",
            "destinations", reader)
        // For optional fields, an explicit null and an absent key end up the same: both
        // {"distance": null} and {} leave distance as null.
        3 -> distance = nullableDoubleAdapter.fromJson(reader)
        4 -> driveTime = nullableIntAdapter.fromJson(reader)
        5 -> howMuchDelayed = nullableIntAdapter.fromJson(reader)
        6 -> departureFlag = nullableBooleanAdapter.fromJson(reader)
        7 -> arrivalFlag = nullableBooleanAdapter.fromJson(reader)
        // Both time fields are kept as plain strings through the shared stringAdapter, and no date
        // or time parsing happens here.
        8 -> estimatedTimeOfDeparture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("estimatedTimeOfDeparture",
            "estimatedTimeOfDeparture", reader)
        9 -> estimatedTimeOfArrival = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("estimatedTimeOfArrival",
            "estimatedTimeOfArrival", reader)
        10 -> hvacSettings = nullableRoutePlanDetailHvacSettingsAdapter.fromJson(reader)
        11 -> routeRecalculation = nullableBooleanAdapter.fromJson(reader)
        12 -> notificationOnOffSetting = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationOnOffSetting",
            "notificationOnOffSetting", reader)
        13 -> notificationTiming = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationTiming",
            "notificationTiming", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so that the reader ends up at the next name. Otherwise
          // the next hasNext or selectName call would see a value where a name is expected.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace so that a caller reading this object nested inside
    // another continues from the right position.
    reader.endObject()
    // Seven fields are required: origin, downloadTrafficInfo, destinations, both estimated times,
    // notificationOnOffSetting and notificationTiming. They are checked in argument order, so if
    // several are absent, only the first one listed is reported.
    return RoutePlanDetailAttributes(
        origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
        downloadTrafficInfo = downloadTrafficInfo ?: throw Util.missingProperty("downloadTrafficInfo",
            "downloadTrafficInfo", reader),
        destinations = destinations ?: throw Util.missingProperty("destinations", "destinations",
            reader),
        distance = distance,
        driveTime = driveTime,
        howMuchDelayed = howMuchDelayed,
        departureFlag = departureFlag,
        arrivalFlag = arrivalFlag,
        estimatedTimeOfDeparture = estimatedTimeOfDeparture ?: throw
            Util.missingProperty("estimatedTimeOfDeparture", "estimatedTimeOfDeparture", reader),
        estimatedTimeOfArrival = estimatedTimeOfArrival ?: throw
            Util.missingProperty("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader),
        hvacSettings = hvacSettings,
        routeRecalculation = routeRecalculation,
        notificationOnOffSetting = notificationOnOffSetting ?: throw
            Util.missingProperty("notificationOnOffSetting", "notificationOnOffSetting", reader),
        notificationTiming = notificationTiming ?: throw
            Util.missingProperty("notificationTiming", "notificationTiming", reader)
    )
  }

  /**
   * Whether a null optional field appears as "distance": null or is dropped depends on the
   * writer's serializeNulls setting. This method always emits the name first.
   */
  public override fun toJson(writer: JsonWriter, value_: RoutePlanDetailAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("origin")
    routePlanDetailOriginAdapter.toJson(writer, value_.origin)
    writer.name("downloadTrafficInfo")
    booleanAdapter.toJson(writer, value_.downloadTrafficInfo)
    writer.name("destinations")
    listOfRoutePlanDetailDestinationAdapter.toJson(writer, value_.destinations)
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
    nullableRoutePlanDetailHvacSettingsAdapter.toJson(writer, value_.hvacSettings)
    writer.name("routeRecalculation")
    nullableBooleanAdapter.toJson(writer, value_.routeRecalculation)
    writer.name("notificationOnOffSetting")
    intAdapter.toJson(writer, value_.notificationOnOffSetting)
    writer.name("notificationTiming")
    intAdapter.toJson(writer, value_.notificationTiming)
    writer.endObject()
  }

  /**
   * 47 is the exact length of the resulting text, 21 + 25 + 1 characters, so the builder never
   * needs to grow.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RoutePlanDetailAttributes").append(')')
    }
}
