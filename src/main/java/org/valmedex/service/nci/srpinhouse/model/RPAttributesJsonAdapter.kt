/*
 * Converts between JSON objects and RPAttributes through Moshi, handing each field's value to an
 * adapter fetched once from the Moshi instance when the adapter is built. Reading collects fields
 * by name into local variables and records in a bit mask which optional fields appeared. It then
 * builds the object through the primary constructor, or through the Kotlin synthetic defaults
 * constructor, found by reflection and cached, when some optional field was absent. Writing emits
 * all fifteen names in a fixed order. Five fields are required and non-null; the other ten may be
 * null or left out.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RPAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<RPAttributes>() {
  /**
   * The position of each name here is the number selectName returns for it. The branches in
   * fromJson and the mask bit positions both depend on this order, so reordering or inserting a
   * name means updating both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("origin", "downloadTrafficInfo",
      "destinations", "distance", "driveTime", "departureFlag", "arrivalFlag",
      "estimatedTimeOfDeparture", "estimatedTimeOfArrival", "hvacSettings", "routeRecalculation",
      "notificationOnOffSetting", "notificationTiming", "resNotificationOnOffSetting",
      "resNotificationTiming")

  private val locationAdapter: JsonAdapter<RPLocation> = moshi.adapter(RPLocation::class.java,
      emptySet(), "origin")

  /**
   * Serves only the required downloadTrafficInfo, whose null is rejected in fromJson; the optional
   * Boolean fields go through nullableBooleanAdapter instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "downloadTrafficInfo")

  /**
   * Builds the parameterized List<RPDestination> type so that Moshi supplies an adapter that reads
   * each element as an RPDestination.
   */
  private val destinationsAdapter: JsonAdapter<List<RPDestination>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RPDestination::class.java),
      emptySet(), "destinations")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

  /**
   * Shared by every Int? field: driveTime and the four notification settings.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "driveTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "departureFlag")

  /**
   * Used for both required time strings; a JSON null for either is rejected in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "estimatedTimeOfDeparture")

  private val nullableHvacSettingsAdapter: JsonAdapter<RPHvacSettings?> =
      moshi.adapter(RPHvacSettings::class.java, emptySet(), "hvacSettings")

  @Volatile
  private var constructorRef: Constructor<RPAttributes>? = null

  /**
   * Expects the reader to be positioned at the start of an object. A required field given as JSON
   * null fails at once with unexpectedNull, while one that never appears fails with
   * missingProperty after the object ends. If a key repeats, the later value overwrites the
   * earlier one.
   */
  override fun fromJson(reader: JsonReader): RPAttributes {
    reader.beginObject()
    var origin: RPLocation? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    var downloadTrafficInfo: Boolean? = null
    var destinations: List<RPDestination>? = null
    var distance: Double? = null
    var driveTime: Int? = null
    var departureFlag: Boolean? = null
    var arrivalFlag: Boolean? = null
    var estimatedTimeOfDeparture: String? = null
    var estimatedTimeOfArrival: String? = null
    var hvacSettings: RPHvacSettings? = null
    var routeRecalculation: Boolean? = null
    var notificationOnOffSetting: Int? = null
    var notificationTiming: Int? = null
    var resNotificationOnOffSetting: Int? = null
    var resNotificationTiming: Int? = null
    // Keys may arrive in any order; the loop runs until the object's closing brace.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> origin = locationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("origin", "origin", reader)
        1 -> downloadTrafficInfo = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("downloadTrafficInfo", "downloadTrafficInfo", reader)
        2 -> destinations = destinationsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("destinations", "destinations", reader)
        // For optional fields an explicit null still clears the bit, so the object gets null
        // rather than its default. For example, "distance": null yields distance = null with bit 3
        // cleared.
        3 -> {
          distance = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          driveTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          departureFlag = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          arrivalFlag = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> estimatedTimeOfDeparture = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("estimatedTimeOfDeparture", "estimatedTimeOfDeparture", reader)
        8 -> estimatedTimeOfArrival = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader)
        9 -> {
          hvacSettings = nullableHvacSettingsAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          routeRecalculation = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          notificationOnOffSetting = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          notificationTiming = nullableIntAdapter.fromJson(reader)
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the next
          // iteration starts on a name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. Required fields are checked only after this, so a missing one is
    // reported once the whole object has been read.
    reader.endObject()
    // -32377 is -1 with bits 3 to 6 and 9 to 14 cleared (8+16+32+64+512+1024+2048+4096+8192+16384
    // = 32376, and -1 - 32376 = -32377), which happens only when every optional field appeared.
    // Bits 0 to 2, 7 and 8 belong to required fields and stay set whatever the input.
    if (mask0 == -32377) {
      // All defaulted parameters were present, so the primary constructor is called directly.
      return RPAttributes(
          origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
          downloadTrafficInfo = downloadTrafficInfo ?: throw
              Util.missingProperty("downloadTrafficInfo", "downloadTrafficInfo", reader),
          destinations = destinations ?: throw Util.missingProperty("destinations", "destinations",
              reader),
          distance = distance,
          driveTime = driveTime,
          departureFlag = departureFlag,
          arrivalFlag = arrivalFlag,
          estimatedTimeOfDeparture = estimatedTimeOfDeparture ?: throw
              Util.missingProperty("estimatedTimeOfDeparture", "estimatedTimeOfDeparture", reader),
          estimatedTimeOfArrival = estimatedTimeOfArrival ?: throw
              Util.missingProperty("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader),
          hvacSettings = hvacSettings,
          routeRecalculation = routeRecalculation,
          notificationOnOffSetting = notificationOnOffSetting,
          notificationTiming = notificationTiming,
          resNotificationOnOffSetting = resNotificationOnOffSetting,
          resNotificationTiming = resNotificationTiming
      )
    }
    // Some defaulted parameters were absent; the synthetic defaults constructor fills them in.
    val localConstructor: Constructor<RPAttributes> = this.constructorRef
        ?: RPAttributes::class.java.getDeclaredConstructor(RPLocation::class.java,
            Boolean::class.javaPrimitiveType, List::class.java, Double::class.javaObjectType,
            Int::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, String::class.java, String::class.java,
            RPHvacSettings::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The arguments follow the parameter types listed above. They are followed by mask0, whose set
    // bits tell the constructor which parameters take their declared defaults, and then by null
    // for the marker parameter. For example, JSON that lacks only hvacSettings gives mask0 =
    // -32377 + 512 = -31865, so only hvacSettings takes its default.
    return localConstructor.newInstance(
        origin ?: throw Util.missingProperty("origin", "origin", reader),
        downloadTrafficInfo ?: throw
            Util.missingProperty("downloadTrafficInfo", "downloadTrafficInfo", reader),
        destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
        distance,
        driveTime,
        departureFlag,
        arrivalFlag,
        estimatedTimeOfDeparture ?: throw
            Util.missingProperty("estimatedTimeOfDeparture", "estimatedTimeOfDeparture", reader),
        estimatedTimeOfArrival ?: throw
            Util.missingProperty("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader),
        hvacSettings,
        routeRecalculation,
        notificationOnOffSetting,
        notificationTiming,
        resNotificationOnOffSetting,
        resNotificationTiming,
        mask0,
        null
    )
  }

  /**
   * Rejects a null value instead of writing JSON null; callers that need null support wrap the
   * adapter with nullSafe(). Names are written in the same order as the options list, so the
   * output reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: RPAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("origin")
    locationAdapter.toJson(writer, value_.origin)
    writer.name("downloadTrafficInfo")
    booleanAdapter.toJson(writer, value_.downloadTrafficInfo)
    writer.name("destinations")
    destinationsAdapter.toJson(writer, value_.destinations)
    writer.name("distance")
    nullableDoubleAdapter.toJson(writer, value_.distance)
    writer.name("driveTime")
    nullableIntAdapter.toJson(writer, value_.driveTime)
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
    writer.name("notificationTiming")
    nullableIntAdapter.toJson(writer, value_.notificationTiming)
    writer.name("resNotificationOnOffSetting")
    nullableIntAdapter.toJson(writer, value_.resNotificationOnOffSetting)
    writer.name("resNotificationTiming")
    nullableIntAdapter.toJson(writer, value_.resNotificationTiming)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact length: 21 for "GeneratedJsonAdapter(", 12 for "RPAttributes" and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RPAttributes").append(')') }
}
