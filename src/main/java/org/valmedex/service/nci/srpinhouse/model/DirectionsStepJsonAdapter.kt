/*
 * Converts DirectionsStep to and from a JSON object through Moshi. The constructor gets one
 * delegate adapter per field type from the Moshi instance. fromJson matches each key to an index
 * in a fixed Options table and stores the value in a local variable, then builds the object once
 * the JSON object has closed. The six non-null fields reject an explicit JSON null at once and
 * reject a missing key at the end. The four nullable fields accept either case. toJson writes all
 * ten keys in one fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DirectionsStepJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionsStep>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration",
            "end_location", "html_instructions", "polyline", "start_location", "travel_mode",
            "distance", "maneuver", "steps", "transit_details")

    private val routeDurationAdapter: JsonAdapter<RouteDuration> =
        moshi.adapter<RouteDuration>(RouteDuration::class.java, emptySet(), "duration")

    /**
     * A single Coordinates adapter serves both end_location and start_location.
     */
    private val coordinatesAdapter: JsonAdapter<Coordinates> =
        moshi.adapter<Coordinates>(Coordinates::class.java, emptySet(), "endLocation")

    /**
     * A single non-null String adapter serves both html_instructions and travel_mode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "htmlInstructions")

    private val polylineAdapter: JsonAdapter<Polyline> =
        moshi.adapter<Polyline>(Polyline::class.java, emptySet(), "polyline")

    /**
     * The nullable adapters return null for a JSON null instead of making the caller throw.
     */
    private val nullableRouteDistanceAdapter: JsonAdapter<RouteDistance?> =
        moshi.adapter<RouteDistance?>(RouteDistance::class.java, emptySet(), "distance")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "maneuver")

    /**
     * Types.newParameterizedType builds the List<DirectionsStep> type, so Moshi resolves a
     * DirectionsStep adapter for each element and nested steps are parsed recursively.
     */
    private val nullableListOfDirectionsStepAdapter: JsonAdapter<List<DirectionsStep>?> =
        moshi.adapter<List<DirectionsStep>?>(Types.newParameterizedType(List::class.java,
            DirectionsStep::class.java), emptySet(), "steps")

    private val nullableDirectionsTransitDetailsAdapter: JsonAdapter<DirectionsTransitDetails?> =
        moshi.adapter<DirectionsTransitDetails?>(DirectionsTransitDetails::class.java, emptySet(),
            "transitDetails")

    /**
     * A local variable still null at the end means the key was absent or held null. If a key
     * repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): DirectionsStep {
        var duration: RouteDuration? = null
        var endLocation: Coordinates? = null
        var htmlInstructions: String? = null
        var polyline: Polyline? = null
        var startLocation: Coordinates? = null
        var travelMode: String? = null
        var distance: RouteDistance? = null
        var maneuver: String? = null
        var steps: List<DirectionsStep>? = null
        var transitDetails: DirectionsTransitDetails? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                // An explicit null for a required field fails here, during reading, with
                // unexpectedNull, which differs from the missingProperty error raised for an
                // absent key.
                0 -> duration = routeDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                1 -> endLocation = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endLocation", "end_location", reader)
                2 -> htmlInstructions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("htmlInstructions", "html_instructions", reader)
                3 -> polyline = polylineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("polyline", "polyline", reader)
                4 -> startLocation = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startLocation", "start_location", reader)
                5 -> travelMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("travelMode", "travel_mode", reader)
                // An explicit null and an absent key give the same result, a null distance.
                6 -> distance = nullableRouteDistanceAdapter.fromJson(reader)
                7 -> maneuver = nullableStringAdapter.fromJson(reader)
                8 -> steps = nullableListOfDirectionsStepAdapter.fromJson(reader)
                9 -> transitDetails = nullableDirectionsTransitDetailsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject is called before the required fields are checked, so the whole object has been
        // consumed.
        reader.endObject()
        // Required fields are checked in declaration order. For example, an object with only
        // duration fails on endLocation.
        return DirectionsStep(
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                endLocation = endLocation ?: throw Util.missingProperty("endLocation", "end_location", reader),
                htmlInstructions = htmlInstructions ?: throw Util.missingProperty("htmlInstructions", "html_instructions", reader),
                polyline = polyline ?: throw Util.missingProperty("polyline", "polyline", reader),
                startLocation = startLocation ?: throw Util.missingProperty("startLocation", "start_location", reader),
                travelMode = travelMode ?: throw Util.missingProperty("travelMode", "travel_mode", reader),
                distance = distance,
                maneuver = maneuver,
                steps = steps,
                transitDetails = transitDetails
        )
    }

    /**
     * A null value is rejected. Callers that need null support wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DirectionsStep?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        routeDurationAdapter.toJson(writer, value.duration)
        writer.name("end_location")
        coordinatesAdapter.toJson(writer, value.endLocation)
        writer.name("html_instructions")
        stringAdapter.toJson(writer, value.htmlInstructions)
        writer.name("polyline")
        polylineAdapter.toJson(writer, value.polyline)
        writer.name("start_location")
        coordinatesAdapter.toJson(writer, value.startLocation)
        writer.name("travel_mode")
        stringAdapter.toJson(writer, value.travelMode)
        writer.name("distance")
        // Null optional fields are passed to their nullable delegates.
        nullableRouteDistanceAdapter.toJson(writer, value.distance)
        writer.name("maneuver")
        nullableStringAdapter.toJson(writer, value.maneuver)
        writer.name("steps")
        nullableListOfDirectionsStepAdapter.toJson(writer, value.steps)
        writer.name("transit_details")
        nullableDirectionsTransitDetailsAdapter.toJson(writer, value.transitDetails)
        writer.endObject()
    }

    /**
     * The capacity of 36 holds the full label without resizing.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DirectionsStep").append(')')
    }
}
