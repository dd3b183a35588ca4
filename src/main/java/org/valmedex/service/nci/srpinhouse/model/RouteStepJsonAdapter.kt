/*
 * Converts RouteStep to and from a JSON object whose keys are the names listed in options. Reading
 * walks the object once. selectName maps each key to a branch index, and the value goes to a
 * per-type delegate adapter taken from the Moshi instance at construction. Required fields are
 * checked only after the object closes. Writing emits all ten keys in a fixed order through the
 * same delegates, so its output reads back through fromJson.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RouteStepJsonAdapter(moshi: Moshi) : JsonAdapter<RouteStep>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches 0 to 9 in fromJson; a key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "distance",
        "duration",
        "end_location",
        "html_instructions",
        "maneuver",
        "polyline",
        "remainingSoc0",
        "remainingBatteryPercentage",
        "start_location",
        "travel_mode",
    )

    /**
     * Delegates are looked up once per adapter instance; the last argument names the field only
     * for error messages if Moshi cannot supply an adapter.
     */
    private val routeDistanceAdapter: JsonAdapter<RouteDistance> = moshi
        .adapter(
            RouteDistance::class.java,
            emptySet(),
            "distance",
        )

    private val routeDurationAdapter: JsonAdapter<RouteDuration> = moshi
        .adapter(
            RouteDuration::class.java,
            emptySet(),
            "duration",
        )

    /**
     * Shared by end_location and start_location; the endLocation label affects only lookup errors,
     * not read failures for start_location.
     */
    private val coordinatesAdapter: JsonAdapter<Coordinates> = moshi
        .adapter(
            Coordinates::class.java,
            emptySet(),
            "endLocation",
        )

    /**
     * Also reads and writes travel_mode; both uses treat JSON null as an error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "htmlInstructions",
    )

    /**
     * Same String type as stringAdapter, but its null result is kept instead of rejected, since
     * maneuver may be absent or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "maneuver",
    )

    private val polylineAdapter: JsonAdapter<Polyline> = moshi
        .adapter(
            Polyline::class.java,
            emptySet(),
            "polyline",
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "remainingSoc0",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "remainingBatteryPercentage",
    )

    /**
     * Identifies this adapter in Moshi error and debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RouteStep)"

    /**
     * Reads exactly one JSON object; each local starts null to mean not yet seen. Example:
     * {"polyline": null, ...} throws unexpectedNull at once inside the loop, whereas an object
     * with no polyline key is read to its end and then throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): RouteStep {
        var distance: RouteDistance? = null
        var duration: RouteDuration? = null
        var endLocation: Coordinates? = null
        var htmlInstructions: String? = null
        var maneuver: String? = null
        var polyline: Polyline? = null
        var remainingSoc0: Boolean? = null
        var remainingBatteryPercentage: Int? = null
        var startLocation: Coordinates? = null
        var travelMode: String? = null

        // Keys may arrive in any order; a repeated key overwrites the earlier value.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    distance = routeDistanceAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "distance",
                        "distance",
                        reader,
                    )
                }

                1 -> {
                    duration = routeDurationAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "duration",
                        "duration",
                        reader,
                    )
                }

                2 -> {
                    endLocation = coordinatesAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "endLocation",
                        "end_location",
                        reader,
                    )
                }

                3 -> {
                    htmlInstructions = stringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "htmlInstructions",
                        "html_instructions",
                        reader,
                    )
                }

                // No null check here: an explicit null and a missing key both leave maneuver null.
                4 -> {
                    maneuver = nullableStringAdapter
                        .fromJson(reader)
                }

                5 -> {
                    polyline = polylineAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "polyline",
                        "polyline",
                        reader,
                    )
                }

                // The value read here is boxed into the Boolean? local, which lets the check after
                // the loop tell an absent key from false.
                6 -> {
                    remainingSoc0 = booleanAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "remainingSoc0",
                        "remainingSoc0",
                        reader,
                    )
                }

                7 -> {
                    remainingBatteryPercentage = intAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "remainingBatteryPercentage",
                        "remainingBatteryPercentage",
                        reader,
                    )
                }

                // Reuses the coordinates delegate, but error messages name startLocation and
                // start_location.
                8 -> {
                    startLocation = coordinatesAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "startLocation",
                        "start_location",
                        reader,
                    )
                }

                9 -> {
                    travelMode = stringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "travelMode",
                        "travel_mode",
                        reader,
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra fields do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop so the reader is positioned after this object for any caller
        // reading further.
        reader.endObject()
        // Required fields are checked here in argument order, so when several are missing, the
        // first one missing in this order is reported; both the property name and the JSON key go
        // into the message.
        return RouteStep(
            distance = distance ?: throw Util.missingProperty(
                "distance",
                "distance",
                reader,
            ),
            duration = duration ?: throw Util.missingProperty(
                "duration",
                "duration",
                reader,
            ),
            endLocation = endLocation ?: throw Util.missingProperty(
                "endLocation",
                "end_location",
                reader,
            ),
            htmlInstructions = htmlInstructions ?: throw Util.missingProperty(
                "htmlInstructions",
                "html_instructions",
                reader,
            ),
            maneuver = maneuver,
            polyline = polyline ?: throw Util.missingProperty(
                "polyline",
                "polyline",
                reader,
            ),
            remainingSoc0 = remainingSoc0 ?: throw Util.missingProperty(
                "remainingSoc0",
                "remainingSoc0",
                reader,
            ),
            remainingBatteryPercentage = remainingBatteryPercentage ?: throw Util
                .missingProperty(
                    "remainingBatteryPercentage",
                    "remainingBatteryPercentage",
                    reader,
                ),
            startLocation = startLocation ?: throw Util.missingProperty(
                "startLocation",
                "start_location",
                reader,
            ),
            travelMode = travelMode ?: throw Util.missingProperty(
                "travelMode",
                "travel_mode",
                reader,
            ),
        )
    }

    /**
     * Writes every field, including maneuver, in the same order as options; a null maneuver is
     * emitted as JSON null or left out according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RouteStep?) {
        // A null RouteStep is rejected; callers that need null must use this adapter's nullSafe
        // form.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        routeDistanceAdapter.toJson(
            writer,
            value_.distance,
        )
        writer.name("duration")
        routeDurationAdapter.toJson(
            writer,
            value_.duration,
        )
        writer.name("end_location")
        coordinatesAdapter.toJson(
            writer,
            value_.endLocation,
        )
        writer.name("html_instructions")
        stringAdapter.toJson(
            writer,
            value_.htmlInstructions,
        )
        writer.name("maneuver")
        nullableStringAdapter.toJson(
            writer,
            value_.maneuver,
        )
        writer.name("polyline")
        polylineAdapter.toJson(
            writer,
            value_.polyline,
        )
        writer.name("remainingSoc0")
        booleanAdapter.toJson(
            writer,
            value_.remainingSoc0,
        )
        writer.name("remainingBatteryPercentage")
        intAdapter.toJson(
            writer,
            value_.remainingBatteryPercentage,
        )
        writer.name("start_location")
        coordinatesAdapter.toJson(
            writer,
            value_.startLocation,
        )
        writer.name("travel_mode")
        stringAdapter.toJson(
            writer,
            value_.travelMode,
        )
        // Closes the object opened above; every beginObject needs this call for the writer to stay
        // balanced.
        writer.endObject()
    }
}
