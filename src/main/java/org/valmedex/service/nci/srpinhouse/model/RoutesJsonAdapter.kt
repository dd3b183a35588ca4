package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RoutesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Routes>() {
    /**
     * The position of each name is the index that selectName returns to the when in fromJson, so
     * "bounds" is 0 and "fare" is 7; reordering these names without changing those branches would
     * store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bounds", "copyrights", "legs",
            "overview_polyline", "summary", "warnings", "waypoint_order", "fare")

    private val boundsAdapter: JsonAdapter<Bounds> = moshi.adapter(Bounds::class.java,
            emptySet(), "bounds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "copyrights")

    private val listOfDirectionsLegAttributesAdapter:
            JsonAdapter<List<DirectionsLegAttributes>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            DirectionsLegAttributes::class.java), emptySet(), "legs")

    private val polyLinesAdapter: JsonAdapter<PolyLines> = moshi.adapter(PolyLines::class.java,
            emptySet(), "overviewPolyline")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "warnings")

    /**
     * Int::class.javaObjectType supplies java.lang.Integer, because a List type argument has to be
     * a boxed type.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, Int::class.javaObjectType), emptySet(), "waypointOrder")

    /**
     * Typed as nullable; fromJson stores whatever this returns without the null check that the
     * other properties get.
     */
    private val nullableFareAdapter: JsonAdapter<Fare?> = moshi.adapter(Fare::class.java,
            emptySet(), "fare")

    /**
     * Every local starts as null, so after the loop a null means the key never appeared; a key
     * that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Routes {
        var bounds: Bounds? = null
        var copyrights: String? = null
        var legs: List<DirectionsLegAttributes>? = null
        var overviewPolyline: PolyLines? = null
        var summary: String? = null
        var warnings: List<String>? = null
        var waypointOrder: List<Int>? = null
        var fare: Fare? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property throws at once and names both the
                // Kotlin property and the JSON key.
                0 -> bounds = boundsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bounds", "bounds", reader)
                1 -> copyrights = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("copyrights", "copyrights", reader)
                2 -> legs = listOfDirectionsLegAttributesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("legs", "legs", reader)
                3 -> overviewPolyline = polyLinesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("overviewPolyline", "overview_polyline", reader)
                4 -> summary = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("summary", "summary", reader)
                5 -> warnings = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("warnings", "warnings", reader)
                6 -> waypointOrder = listOfIntAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("waypointOrder", "waypoint_order", reader)
                // The only property with no null check, so a null or absent fare simply stays
                // null.
                7 -> fare = nullableFareAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be consumed along with the name, or the loop would next
                    // read the unknown value where it expects a key.
                    reader.skipValue()
                }
            }
        }
        // The whole object is consumed before any check for missing properties runs.
        reader.endObject()
        return Routes(
                bounds = bounds ?: throw Util.missingProperty("bounds", "bounds", reader),
                copyrights = copyrights ?: throw Util.missingProperty("copyrights", "copyrights",
                        reader),
                legs = legs ?: throw Util.missingProperty("legs", "legs", reader),
                overviewPolyline = overviewPolyline ?: throw
                        Util.missingProperty("overviewPolyline", "overview_polyline", reader),
                summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
                warnings = warnings ?: throw Util.missingProperty("warnings", "warnings", reader),
                waypointOrder = waypointOrder ?: throw
                        Util.missingProperty("waypointOrder", "waypoint_order", reader),
                fare = fare
        )
    }

    /**
     * A null Routes is rejected here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Routes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bounds")
        boundsAdapter.toJson(writer, value_.bounds)
        writer.name("copyrights")
        stringAdapter.toJson(writer, value_.copyrights)
        writer.name("legs")
        listOfDirectionsLegAttributesAdapter.toJson(writer, value_.legs)
        writer.name("overview_polyline")
        polyLinesAdapter.toJson(writer, value_.overviewPolyline)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("warnings")
        listOfStringAdapter.toJson(writer, value_.warnings)
        writer.name("waypoint_order")
        listOfIntAdapter.toJson(writer, value_.waypointOrder)
        // A null fare goes to the nullable adapter instead of being skipped here; whether the key
        // appears in the output depends on the writer's null settings.
        writer.name("fare")
        nullableFareAdapter.toJson(writer, value_.fare)
        writer.endObject()
    }

    /**
     * 28 is the exact length of "GeneratedJsonAdapter(Routes)", so the builder never has to grow.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Routes").append(')')
    }
}
