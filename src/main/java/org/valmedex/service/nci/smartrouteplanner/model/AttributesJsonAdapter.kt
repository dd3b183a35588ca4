/*
 * Converts Attributes objects to and from JSON objects with Moshi, using fifteen named keys. The
 * constructor looks up one delegate adapter per value type, and both directions send each field
 * through the adapter that matches its type and nullability. Reading collects fields into local
 * nullable variables in any key order and builds Attributes only after the whole object is
 * consumed, so a missing required key is reported at the end. Writing emits the fifteen keys in a
 * fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<Attributes>() {

    /**
     * Positions in this list are the indices selectName returns, so the numbered when branches in
     * fromJson depend on this exact order; inserting a name here shifts every later branch.
     */
    private val options = JsonReader.Options.of("origin", "downloadTrafficInfo", "destinations",
            "distance", "driveTime", "recalculatedDistance", "recalculatedDriveTime",
            "howMuchDelayed", "departureFlag", "arrivalFlag", "estimatedTimeOfDeparture",
            "estimatedTimeOfArrival", "hvacSettings", "routeRecalculation", "notificationTiming")

    private val originAdapter = moshi.adapter<Origin>(Origin::class.java, emptySet(), "origin")
    /**
     * Boolean::class.java is the primitive boolean type, so this adapter serves the required flag,
     * while the boxed lookup for departureFlag lets JSON null through as null.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "downloadTrafficInfo")
    /**
     * Types.newParameterizedType keeps the Destinations element type, which a bare List class
     * would lose to erasure.
     */
    private val listOfDestinationsAdapter = moshi.adapter<List<Destinations>>(Types.newParameterizedType(List::class.java, Destinations::class.java), emptySet(), "destinations")
    /**
     * Looked up by the boxed Double type so that JSON null is read as null; this one instance
     * serves all six optional number fields.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double>(Double::class.javaObjectType, emptySet(), "distance")
    /**
     * Boxed Boolean for the same reason; it is shared by departureFlag, arrivalFlag and
     * routeRecalculation.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "departureFlag")
    /**
     * Shared by both estimated time fields, despite the single name given in the lookup.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "estimatedTimeOfDeparture")
    private val nullableHvacSettingsAdapter = moshi.adapter<HvacSettings>(HvacSettings::class.java, emptySet(), "hvacSettings")

    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. Required fields
     * fail in two ways: an explicit JSON null throws unexpectedNull as soon as it is read, while
     * an absent key throws missingProperty only after endObject. Example: an object with origin
     * present and distance null leaves distance null, but then fails because downloadTrafficInfo
     * is missing, since the checks run in constructor-argument order.
     */
    override fun fromJson(reader: JsonReader): Attributes {
        reader.beginObject()
        // Null here means not yet seen; for optional fields it also stands for an explicit JSON
        // null, so the two cases end up the same.
        var origin: Origin? = null
        var downloadTrafficInfo: Boolean? = null
        var destinations: List<Destinations>? = null
        var distance: Double? = null
        var driveTime: Double? = null
        var recalculatedDistance: Double? = null
        var recalculatedDriveTime: Double? = null
        var howMuchDelayed: Double? = null
        var departureFlag: Boolean? = null
        var arrivalFlag: Boolean? = null
        var estimatedTimeOfDeparture: String? = null
        var estimatedTimeOfArrival: String? = null
        var hvacSettings: HvacSettings? = null
        var routeRecalculation: Boolean? = null
        var notificationTiming: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // origin is required, so a JSON null fails right here instead of at the end.
                0 -> origin = originAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("origin", "origin", reader)
                1 -> downloadTrafficInfo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadTrafficInfo", "downloadTrafficInfo", reader)
                2 -> destinations = listOfDestinationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destinations", "destinations", reader)
                // Optional numbers accept null without error and stay null when the key is absent.
                3 -> distance = nullableDoubleAdapter.fromJson(reader)
                4 -> driveTime = nullableDoubleAdapter.fromJson(reader)
                5 -> recalculatedDistance = nullableDoubleAdapter.fromJson(reader)
                6 -> recalculatedDriveTime = nullableDoubleAdapter.fromJson(reader)
                7 -> howMuchDelayed = nullableDoubleAdapter.fromJson(reader)
                8 -> departureFlag = nullableBooleanAdapter.fromJson(reader)
                9 -> arrivalFlag = nullableBooleanAdapter.fromJson(reader)
                // Both estimated times are required strings; no format is checked here, so any
                // JSON string is accepted.
                10 -> estimatedTimeOfDeparture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("estimatedTimeOfDeparture", "estimatedTimeOfDeparture", reader)
                11 -> estimatedTimeOfArrival = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader)
                12 -> hvacSettings = nullableHvacSettingsAdapter.fromJson(reader)
                13 -> routeRecalculation = nullableBooleanAdapter.fromJson(reader)
                14 -> notificationTiming = nullableDoubleAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    // An unmatched name is not consumed by selectName, so the name and then its
                    // value are skipped to keep the reader on the next key; extra keys are ignored
                    // rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-field checks below run only after the closing brace has been consumed.
        reader.endObject()
        return Attributes(
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
                downloadTrafficInfo = downloadTrafficInfo ?: throw Util.missingProperty("downloadTrafficInfo", "downloadTrafficInfo", reader),
                destinations = destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
                distance = distance,
                driveTime = driveTime,
                recalculatedDistance = recalculatedDistance,
                recalculatedDriveTime = recalculatedDriveTime,
                howMuchDelayed = howMuchDelayed,
                departureFlag = departureFlag,
                arrivalFlag = arrivalFlag,
                estimatedTimeOfDeparture = estimatedTimeOfDeparture ?: throw Util.missingProperty("estimatedTimeOfDeparture", "estimatedTimeOfDeparture", reader),
                estimatedTimeOfArrival = estimatedTimeOfArrival ?: throw Util.missingProperty("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader),
                hvacSettings = hvacSettings,
                routeRecalculation = routeRecalculation,
                notificationTiming = notificationTiming)
    }

    /**
     * Writes every key in a fixed order, whatever order it was read in. A null optional value is
     * passed to its nullable adapter, and whether its key then appears depends on the writer's
     * serializeNulls setting, which drops null pairs by default.
     */
    override fun toJson(writer: JsonWriter, value: Attributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin")
        originAdapter.toJson(writer, value.origin)
        writer.name("downloadTrafficInfo")
        booleanAdapter.toJson(writer, value.downloadTrafficInfo)
        writer.name("destinations")
        listOfDestinationsAdapter.toJson(writer, value.destinations)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value.distance)
        writer.name("driveTime")
        nullableDoubleAdapter.toJson(writer, value.driveTime)
        writer.name("recalculatedDistance")
        nullableDoubleAdapter.toJson(writer, value.recalculatedDistance)
        writer.name("recalculatedDriveTime")
        nullableDoubleAdapter.toJson(writer, value.recalculatedDriveTime)
        writer.name("howMuchDelayed")
        nullableDoubleAdapter.toJson(writer, value.howMuchDelayed)
        writer.name("departureFlag")
        nullableBooleanAdapter.toJson(writer, value.departureFlag)
        writer.name("arrivalFlag")
        nullableBooleanAdapter.toJson(writer, value.arrivalFlag)
        writer.name("estimatedTimeOfDeparture")
        stringAdapter.toJson(writer, value.estimatedTimeOfDeparture)
        writer.name("estimatedTimeOfArrival")
        stringAdapter.toJson(writer, value.estimatedTimeOfArrival)
        writer.name("hvacSettings")
        nullableHvacSettingsAdapter.toJson(writer, value.hvacSettings)
        writer.name("routeRecalculation")
        nullableBooleanAdapter.toJson(writer, value.routeRecalculation)
        writer.name("notificationTiming")
        nullableDoubleAdapter.toJson(writer, value.notificationTiming)
        writer.endObject()
    }


    /**
     * The capacity 32 is the exact length of the label: 21 characters for "GeneratedJsonAdapter(",
     * 10 for "Attributes" and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("Attributes").append(')')
        }
    }
}
