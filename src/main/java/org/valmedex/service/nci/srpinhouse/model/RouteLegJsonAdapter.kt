/*
 * Converts RouteLeg objects to and from JSON objects with Moshi. The constructor fetches one
 * delegate adapter per value type from the given Moshi instance, and several fields share each
 * one. fromJson matches each key against the options list, collects values in local variables, and
 * uses a bit mask to record which of seven nullable properties it saw. Once the object closes, it
 * checks the required values and builds the leg. It uses the plain constructor when all seven were
 * present, or else a cached reflective constructor that receives the mask. toJson writes every
 * property back under the same key names and in the same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Keeps no per-call state. The delegate adapters are fixed at construction, and the only mutable
 * field is the cached constructor.
 */
class RouteLegJsonAdapter(moshi: Moshi) : JsonAdapter<RouteLeg>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it (0 is distance, 21 is traffic_speed_entry). Reordering or inserting
     * a name without renumbering the branches would route values to the wrong properties. Several
     * JSON keys differ from the property names, such as end_address for endAddress and
     * quickCharger for isQuickCharger.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "distance",
        "duration",
        "end_address",
        "end_location",
        "endSoc",
        "endChargingTime",
        "endSocAfterCharging",
        "socDiff",
        "endElevation",
        "startElevation",
        "quickCharger",
        "isHighway",
        "start_address",
        "start_location",
        "startSoc",
        "steps",
        "evsAndLocationModel",
        "evStationFound",
        "foundEpoiPoint",
        "endAutoInsertion",
        "via_waypoint",
        "traffic_speed_entry"
    )

    private val routeDistanceAdapter: JsonAdapter<RouteDistance> =
        moshi.adapter(RouteDistance::class.java, emptySet(), "distance")

    private val routeDurationAdapter: JsonAdapter<RouteDuration> =
        moshi.adapter(RouteDuration::class.java, emptySet(), "duration")

    /**
     * Shared by end_address and start_address; the last argument only names a field for messages
     * and does not limit where the adapter is used.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "endAddress")

    private val coordinatesAdapter: JsonAdapter<Coordinates> =
        moshi.adapter(Coordinates::class.java, emptySet(), "endLocation")

    /**
     * Uses the boxed Int type so that JSON null is accepted. endSoc, endChargingTime,
     * endSocAfterCharging and socDiff all share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "endSoc")

    /**
     * Uses the primitive double type for both elevations. fromJson still checks its result for
     * null and rejects it as an unexpected null.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "endElevation")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isQuickCharger")

    /**
     * Uses the primitive int type for startSoc, which fromJson treats as required and never null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "startSoc")

    private val listOfRouteStepAdapter: JsonAdapter<List<RouteStep>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RouteStep::class.java
            ), emptySet(), "steps"
        )

    private val nullableEVsAndLocationModelAdapter: JsonAdapter<EVsAndLocationModel?> =
        moshi.adapter(EVsAndLocationModel::class.java, emptySet(), "evsAndLocationModel")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "evStationFound")

    /**
     * The via_waypoint and traffic_speed_entry lists use nullable adapters. fromJson accepts null
     * or a missing key for them and leaves them null in the result.
     */
    private val nullableListOfViaWaypointAdapter: JsonAdapter<List<ViaWaypoint>?> =
        moshi
            .adapter(
                Types.newParameterizedType(List::class.java, ViaWaypoint::class.java),
                emptySet(), "viaWaypoint"
            )

    private val nullableListOfTrafficSpeedEntryAdapter: JsonAdapter<List<TrafficSpeedEntry>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TrafficSpeedEntry::class.java),
            emptySet(), "trafficSpeedEntry"
        )

    /**
     * Holds the mask-taking constructor once it has been looked up, so reflection runs only on the
     * first read that needs it. Concurrent first reads may each perform the lookup and overwrite
     * the field, but they store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<RouteLeg>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RouteLeg {
        var distance: RouteDistance? = null
        var duration: RouteDuration? = null
        var endAddress: String? = null
        var endLocation: Coordinates? = null
        var endSoc: Int? = null
        var endChargingTime: Int? = null
        var endSocAfterCharging: Int? = null
        var socDiff: Int? = null
        var endElevation: Double? = null
        var startElevation: Double? = null
        var quickCharger: Boolean? = null
        var isHighway: Boolean? = null
        var startAddress: String? = null
        var startLocation: Coordinates? = null
        var startSoc: Int? = null
        var steps: List<RouteStep>? = null
        var evsAndLocationModel: EVsAndLocationModel? = null
        var evStationFound: Boolean? = null
        var foundEpoiPoint: Boolean? = null
        var endAutoInsertion: Boolean? = null
        var viaWaypoint: List<ViaWaypoint>? = null
        var trafficSpeedEntry: List<TrafficSpeedEntry>? = null
        // Starts with every bit set. Each optional branch clears the bit whose index equals that
        // parameter's position in the constructor, and a bit still set later means the parameter's
        // declared default should be used.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    distance = routeDistanceAdapter.fromJson(reader)
                    if (distance == null) {
                        // Fails as soon as the null is read, naming both the property and its JSON
                        // key, before the remaining keys are read.
                        throw Util.unexpectedNull("distance", "distance", reader)
                    }
                }

                1 -> {
                    duration = routeDurationAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }

                2 -> {
                    endAddress = stringAdapter.fromJson(reader)
                    if (endAddress == null) {
                        throw Util.unexpectedNull("endAddress", "end_address", reader)
                    }
                }

                3 -> {
                    endLocation = coordinatesAdapter.fromJson(reader)
                    if (endLocation == null) {
                        throw Util.unexpectedNull("endLocation", "end_location", reader)
                    }
                }

                4 -> {
                    endSoc = nullableIntAdapter.fromJson(reader)
                    // Clears bit 4 (0x10), because endSoc is the fifth constructor parameter,
                    // counting from 0. The bit is cleared even when the JSON value is null, so an
                    // explicit null is passed through and the default is not used.
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    endChargingTime = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    endSocAfterCharging = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    socDiff = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    endElevation = doubleAdapter.fromJson(reader)
                    if (endElevation == null) {
                        throw Util.unexpectedNull("endElevation", "endElevation", reader)
                    }
                }

                9 -> {
                    startElevation = doubleAdapter.fromJson(reader)
                    if (startElevation == null) {
                        throw Util.unexpectedNull("startElevation", "startElevation", reader)
                    }
                }

                10 -> {
                    quickCharger = nullableBooleanAdapter.fromJson(reader)
                    // Bit 10 (0x400) belongs to the isQuickCharger parameter, read from the
                    // quickCharger key.
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    isHighway = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    startAddress = stringAdapter.fromJson(reader)
                    if (startAddress == null) {
                        throw Util.unexpectedNull("startAddress", "start_address", reader)
                    }
                }

                13 -> {
                    startLocation = coordinatesAdapter.fromJson(reader)
                    if (startLocation == null) {
                        throw Util.unexpectedNull("startLocation", "start_location", reader)
                    }
                }

                14 -> {
                    startSoc = intAdapter.fromJson(reader)
                    if (startSoc == null) {
                        throw Util.unexpectedNull("startSoc", "startSoc", reader)
                    }
                }

                15 -> {
                    steps = listOfRouteStepAdapter.fromJson(reader)
                    if (steps == null) {
                        throw Util.unexpectedNull("steps", "steps", reader)
                    }
                }

                16 -> {
                    // No mask bit belongs to this property. If it is absent it stays null and is
                    // passed as null on both construction paths.
                    evsAndLocationModel = nullableEVsAndLocationModelAdapter.fromJson(reader)
                }

                17 -> {
                    // Although this is a Boolean, it is required: it must be present and non-null.
                    evStationFound = booleanAdapter.fromJson(reader)
                    if (evStationFound == null) {
                        throw Util.unexpectedNull("evStationFound", "evStationFound", reader)
                    }
                }

                18 -> {
                    foundEpoiPoint = booleanAdapter.fromJson(reader)
                    if (foundEpoiPoint == null) {
                        throw Util.unexpectedNull("foundEpoiPoint", "foundEpoiPoint", reader)
                    }
                }

                19 -> {
                    endAutoInsertion = nullableBooleanAdapter.fromJson(reader)
                    // Bit 19 (0x80000) is the last optional bit. Together the seven cleared bits
                    // sum to 0xF0 + 0xC00 + 0x80000 = 0x80CF0.
                    mask = mask and 0x80000.inv()
                }

                20 -> {
                    viaWaypoint = nullableListOfViaWaypointAdapter.fromJson(reader)
                }

                21 -> {
                    trafficSpeedEntry = nullableListOfTrafficSpeedEntryAdapter.fromJson(reader)
                }

                -1 -> {
                    // For a key not in options, selectName returns -1 without consuming the name.
                    // Both the name and its whole value must be skipped so the next hasNext sees
                    // the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: use the primary constructor directly
        if (mask == 0x80cf0.inv()) {
            // A required variable can only be null here if its key never appeared, because
            // explicit nulls were already rejected inside the loop.
            if (distance == null) {
                throw Util.missingProperty("distance", "distance", reader)
            }
            if (duration == null) {
                throw Util.missingProperty("duration", "duration", reader)
            }
            if (endAddress == null) {
                throw Util.missingProperty("endAddress", "end_address", reader)
            }
            if (endLocation == null) {
                throw Util.missingProperty("endLocation", "end_location", reader)
            }
            if (endElevation == null) {
                throw Util.missingProperty("endElevation", "endElevation", reader)
            }
            if (startElevation == null) {
                throw Util.missingProperty("startElevation", "startElevation", reader)
            }
            if (startAddress == null) {
                throw Util.missingProperty("startAddress", "start_address", reader)
            }
            if (startLocation == null) {
                throw Util.missingProperty("startLocation", "start_location", reader)
            }
            if (startSoc == null) {
                throw Util.missingProperty("startSoc", "startSoc", reader)
            }
            if (steps == null) {
                throw Util.missingProperty("steps", "steps", reader)
            }
            if (evStationFound == null) {
                throw Util.missingProperty("evStationFound", "evStationFound", reader)
            }
            if (foundEpoiPoint == null) {
                throw Util.missingProperty("foundEpoiPoint", "foundEpoiPoint", reader)
            }
            // Passes nullable optional values as read, including explicit JSON nulls, since every
            // optional key was present.
            return RouteLeg(
                distance = distance,
                duration = duration,
                endAddress = endAddress,
                endLocation = endLocation,
                endSoc = endSoc,
                endChargingTime = endChargingTime,
                endSocAfterCharging = endSocAfterCharging,
                socDiff = socDiff,
                endElevation = endElevation,
                startElevation = startElevation,
                isQuickCharger = quickCharger,
                isHighway = isHighway,
                startAddress = startAddress,
                startLocation = startLocation,
                startSoc = startSoc,
                steps = steps,
                evsAndLocationModel = evsAndLocationModel,
                evStationFound = evStationFound,
                foundEpoiPoint = foundEpoiPoint,
                endAutoInsertion = endAutoInsertion,
                viaWaypoint = viaWaypoint,
                trafficSpeedEntry = trafficSpeedEntry
            )
        } else {
            // Some optional properties were absent: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<RouteLeg> = this.constructorRef
                ?: RouteLeg::class.java.getDeclaredConstructor(
                    RouteDistance::class.java,
                    RouteDuration::class.java,
                    String::class.java,
                    Coordinates::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Coordinates::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    EVsAndLocationModel::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // These checks run after the constructor lookup, so a document missing a required key
            // still causes the lookup and caching before it fails.
            if (distance == null) {
                throw Util.missingProperty("distance", "distance", reader)
            }
            if (duration == null) {
                throw Util.missingProperty("duration", "duration", reader)
            }
            if (endAddress == null) {
                throw Util.missingProperty("endAddress", "end_address", reader)
            }
            if (endLocation == null) {
                throw Util.missingProperty("endLocation", "end_location", reader)
            }
            if (endElevation == null) {
                throw Util.missingProperty("endElevation", "endElevation", reader)
            }
            if (startElevation == null) {
                throw Util.missingProperty("startElevation", "startElevation", reader)
            }
            if (startAddress == null) {
                throw Util.missingProperty("startAddress", "start_address", reader)
            }
            if (startLocation == null) {
                throw Util.missingProperty("startLocation", "start_location", reader)
            }
            if (startSoc == null) {
                throw Util.missingProperty("startSoc", "startSoc", reader)
            }
            if (steps == null) {
                throw Util.missingProperty("steps", "steps", reader)
            }
            if (evStationFound == null) {
                throw Util.missingProperty("evStationFound", "evStationFound", reader)
            }
            if (foundEpoiPoint == null) {
                throw Util.missingProperty("foundEpoiPoint", "foundEpoiPoint", reader)
            }
            // Passes the 22 values in parameter order, then the mask and null for the trailing
            // marker parameter. Local variables that are still null in the masked positions are
            // replaced by defaults inside the constructor. Exceptions thrown by the constructor
            // arrive wrapped by reflection rather than raised directly.
            return localConstructor.newInstance(
                distance,
                duration,
                endAddress,
                endLocation,
                endSoc,
                endChargingTime,
                endSocAfterCharging,
                socDiff,
                endElevation,
                startElevation,
                quickCharger,
                isHighway,
                startAddress,
                startLocation,
                startSoc,
                steps,
                evsAndLocationModel,
                evStationFound,
                foundEpoiPoint,
                endAutoInsertion,
                viaWaypoint,
                trafficSpeedEntry,
                mask,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RouteLeg?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes all 22 keys, using the same names and order as the options list, so output
            // from this method can be read back by fromJson.
            writer.beginObject()
            writer.name("distance")
            routeDistanceAdapter.toJson(writer, value_.distance)
            writer.name("duration")
            routeDurationAdapter.toJson(writer, value_.duration)
            writer.name("end_address")
            stringAdapter.toJson(writer, value_.endAddress)
            writer.name("end_location")
            coordinatesAdapter.toJson(writer, value_.endLocation)
            writer.name("endSoc")
            nullableIntAdapter.toJson(writer, value_.endSoc)
            writer.name("endChargingTime")
            nullableIntAdapter.toJson(writer, value_.endChargingTime)
            writer.name("endSocAfterCharging")
            nullableIntAdapter.toJson(writer, value_.endSocAfterCharging)
            writer.name("socDiff")
            nullableIntAdapter.toJson(writer, value_.socDiff)
            writer.name("endElevation")
            doubleAdapter.toJson(writer, value_.endElevation)
            writer.name("startElevation")
            doubleAdapter.toJson(writer, value_.startElevation)
            // Writes the isQuickCharger property under the quickCharger key, matching index 10 in
            // options.
            writer.name("quickCharger")
            nullableBooleanAdapter.toJson(writer, value_.isQuickCharger)
            writer.name("isHighway")
            nullableBooleanAdapter.toJson(writer, value_.isHighway)
            writer.name("start_address")
            stringAdapter.toJson(writer, value_.startAddress)
            writer.name("start_location")
            coordinatesAdapter.toJson(writer, value_.startLocation)
            writer.name("startSoc")
            intAdapter.toJson(writer, value_.startSoc)
            writer.name("steps")
            listOfRouteStepAdapter.toJson(writer, value_.steps)
            writer.name("evsAndLocationModel")
            nullableEVsAndLocationModelAdapter.toJson(writer, value_.evsAndLocationModel)
            writer.name("evStationFound")
            booleanAdapter.toJson(writer, value_.evStationFound)
            writer.name("foundEpoiPoint")
            booleanAdapter.toJson(writer, value_.foundEpoiPoint)
            writer.name("endAutoInsertion")
            nullableBooleanAdapter.toJson(writer, value_.endAutoInsertion)
            writer.name("via_waypoint")
            nullableListOfViaWaypointAdapter.toJson(writer, value_.viaWaypoint)
            writer.name("traffic_speed_entry")
            nullableListOfTrafficSpeedEntryAdapter.toJson(writer, value_.trafficSpeedEntry)
            writer.endObject()
        }
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(RouteLeg). The 30 passed to buildString is only
     * the builder's initial capacity.
     */
    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("RouteLeg")
            append(')')
        }
    }

}
