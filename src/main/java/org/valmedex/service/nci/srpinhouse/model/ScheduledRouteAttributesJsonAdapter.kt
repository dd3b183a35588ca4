/*
 * Converts ScheduledRouteAttributes to and from JSON objects with Moshi, using the seventeen keys
 * in options. Each property type gets a child adapter looked up once from the Moshi instance, and
 * the nullable Int, Boolean and String adapters are shared by several keys. fromJson collects
 * values into locals and records in a bit mask which defaultable parameters were present. It then
 * builds the object either through the primary constructor or through a reflectively found
 * defaults constructor that is cached in constructorRef. toJson writes every key back in the same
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

class ScheduledRouteAttributesJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<ScheduledRouteAttributes>() {
    /**
     * Holds the defaults constructor after its first lookup so later fromJson calls skip
     * reflection; volatile so a value stored by one thread is seen by others, and two threads
     * racing on the first call just both perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ScheduledRouteAttributes>? = null

    /**
     * The position of each name is the index selectName returns, and both the when branches in
     * fromJson and the mask bit numbers depend on this order, so inserting or reordering a name
     * means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("origin",
        "downloadTrafficInfo",
        "destinations",
        "distance",
        "driveTime",
        "departureFlag",
        "arrivalFlag",
        "estimatedTimeOfDeparture",
        "estimatedTimeOfArrival",
        "hvacSettings",
        "routeRecalculation",
        "notificationOnOffSetting",
        "notificationTiming",
        "resNotificationOnOffSetting",
        "resNotificationTiming",
        "smartIC",
        "recalculationAPI")

    /**
     * Origin may be null and is a defaultable parameter; the third argument is the property name
     * Moshi reports in errors from this child adapter.
     */
    private val nullableScheduledRouteOriginAdapter: JsonAdapter<ScheduledRouteOrigin?> =
        moshi.adapter(ScheduledRouteOrigin::class.java, emptySet(),
            "origin")

    /**
     * Used only for the required downloadTrafficInfo key; a null result from it is rejected in
     * fromJson instead of being stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "downloadTrafficInfo")

    /**
     * The parameterized List type makes Moshi decode each element as a ScheduledRouteDestination
     * rather than as a raw map.
     */
    private val listOfScheduledRouteDestinationAdapter: JsonAdapter<List<ScheduledRouteDestination>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ScheduledRouteDestination::class.java), emptySet(), "destinations")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(),
            "distance")

    /**
     * Shared by driveTime and the notification, smartIC and recalculationAPI keys; the boxed type
     * lets a JSON null become a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "driveTime")

    /**
     * Shared by departureFlag, arrivalFlag and routeRecalculation.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "departureFlag")

    /**
     * Shared by both estimated time keys; the strings are stored as read, without parsing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
            "estimatedTimeOfDeparture")

    private val nullableScheduledRouteHvacSettingsAdapter:
            JsonAdapter<ScheduledRouteHvacSettings?> =
        moshi.adapter(ScheduledRouteHvacSettings::class.java, emptySet(),
            "hvacSettings")

    /**
     * Reads one JSON object: unknown keys are skipped, a repeated key keeps its last value, and
     * the two required keys throw if they are null or absent.
     */
    override fun fromJson(reader: JsonReader): ScheduledRouteAttributes {
        var origin: ScheduledRouteOrigin? = null
        var downloadTrafficInfo: Boolean? = null
        var destinations: List<ScheduledRouteDestination>? = null
        var distance: Double? = null
        var driveTime: Int? = null
        var departureFlag: Boolean? = null
        var arrivalFlag: Boolean? = null
        var estimatedTimeOfDeparture: String? = null
        var estimatedTimeOfArrival: String? = null
        var hvacSettings: ScheduledRouteHvacSettings? = null
        var routeRecalculation: Boolean? = null
        var notificationOnOffSetting: Int? = null
        var notificationTiming: Int? = null
        var resNotificationOnOffSetting: Int? = null
        var resNotificationTiming: Int? = null
        var smartIC: Int? = null
        var recalculationAPI: Int? = null
        // A set bit means the parameter at that position keeps its default value.
        var mask0 = -1
        // mask0 starts as all ones, and each defaultable key that is read clears the bit whose
        // index equals its options position; bits 1 and 2 belong to the required keys and are
        // never cleared.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    origin = nullableScheduledRouteOriginAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default, while an absent key keeps it.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                // Required key: an explicit null throws unexpectedNull, and no mask bit changes
                // because this parameter has no default.
                1 -> downloadTrafficInfo = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("downloadTrafficInfo", "downloadTrafficInfo", reader)
                // Also required, so a null list throws here instead of reaching the constructor.
                2 -> destinations = listOfScheduledRouteDestinationAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("destinations", "destinations", reader)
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
                7 -> {
                    estimatedTimeOfDeparture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    estimatedTimeOfArrival = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    hvacSettings = nullableScheduledRouteHvacSettingsAdapter.fromJson(reader)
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
                15 -> {
                    smartIC = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    recalculationAPI = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked value: reading every key clears bits 0 and 3 to 16, leaving bits 1 and 2 plus
        // bits 17 to 31 set, which is 0xfffe0006; any other value means some defaultable key was
        // absent. The required keys are still checked separately in both branches because the mask
        // does not track them.
        if (mask0 == 0xfffe0006.toInt()) {
            // Every optional parameter was read, so the primary constructor is enough.
            return ScheduledRouteAttributes(
                origin = origin,
                downloadTrafficInfo = downloadTrafficInfo ?: throw Util.missingProperty
                ("downloadTrafficInfo", "downloadTrafficInfo", reader),
                destinations = destinations ?: throw Util.missingProperty("destinations",
                    "destinations", reader),
                distance = distance,
                driveTime = driveTime,
                departureFlag = departureFlag,
                arrivalFlag = arrivalFlag,
                estimatedTimeOfDeparture = estimatedTimeOfDeparture,
                estimatedTimeOfArrival = estimatedTimeOfArrival,
                hvacSettings = hvacSettings,
                routeRecalculation = routeRecalculation,
                notificationOnOffSetting = notificationOnOffSetting,
                notificationTiming = notificationTiming,
                resNotificationOnOffSetting = resNotificationOnOffSetting,
                resNotificationTiming = resNotificationTiming,
                smartIC = smartIC,
                reCalculationApi = recalculationAPI
            )
        } else {
            // Missing optional parameters are filled in through the defaults constructor.
            val localConstructor: Constructor<ScheduledRouteAttributes> = this.constructorRef ?:
                ScheduledRouteAttributes::class.java.getDeclaredConstructor(
                    ScheduledRouteOrigin::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    ScheduledRouteHvacSettings::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then mask0 and a null marker; the
            // defaults constructor replaces every argument whose bit is still set with its
            // default, so the null locals passed for absent keys are ignored. The parameter types
            // listed in the lookup above must match the primary constructor exactly, with a
            // primitive Int for the mask, or getDeclaredConstructor throws.
            return localConstructor.newInstance(
                origin,
                downloadTrafficInfo ?: throw Util.missingProperty("downloadTrafficInfo",
                    "downloadTrafficInfo", reader),
                destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
                distance,
                driveTime,
                departureFlag,
                arrivalFlag,
                estimatedTimeOfDeparture,
                estimatedTimeOfArrival,
                hvacSettings,
                routeRecalculation,
                notificationOnOffSetting,
                notificationTiming,
                resNotificationOnOffSetting,
                resNotificationTiming,
                smartIC,
                recalculationAPI,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all seventeen keys even when a value is null; whether those nulls appear in the
     * output is decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ScheduledRouteAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin")
        nullableScheduledRouteOriginAdapter.toJson(writer, value_.origin)
        writer.name("downloadTrafficInfo")
        // The primitive property is boxed for the adapter call, so this key always carries a
        // value.
        booleanAdapter.toJson(writer, value_.downloadTrafficInfo)
        writer.name("destinations")
        listOfScheduledRouteDestinationAdapter.toJson(writer, value_.destinations)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("driveTime")
        nullableIntAdapter.toJson(writer, value_.driveTime)
        writer.name("departureFlag")
        nullableBooleanAdapter.toJson(writer, value_.departureFlag)
        writer.name("arrivalFlag")
        nullableBooleanAdapter.toJson(writer, value_.arrivalFlag)
        writer.name("estimatedTimeOfDeparture")
        nullableStringAdapter.toJson(writer, value_.estimatedTimeOfDeparture)
        writer.name("estimatedTimeOfArrival")
        nullableStringAdapter.toJson(writer, value_.estimatedTimeOfArrival)
        writer.name("hvacSettings")
        nullableScheduledRouteHvacSettingsAdapter.toJson(writer, value_.hvacSettings)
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
        writer.name("smartIC")
        nullableIntAdapter.toJson(writer, value_.smartIC)
        writer.name("recalculationAPI")
        // The JSON key recalculationAPI is written from the property reCalculationApi, mirroring
        // how fromJson passes that key into the reCalculationApi parameter.
        nullableIntAdapter.toJson(writer, value_.reCalculationApi)
        writer.endObject()
    }

    /**
     * Capacity 46 equals the length of the built string (21 + 24 + 1 characters), so the builder
     * never grows.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ScheduledRouteAttributes").append(')') }
}
