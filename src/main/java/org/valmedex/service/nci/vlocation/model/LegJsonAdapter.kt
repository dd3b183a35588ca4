/*
 * Reads a JSON object into a Leg and writes a Leg back out with the six keys distance, duration,
 * endAddress, endLocation, startAddress and startLocation. The Moshi instance passed to the
 * constructor supplies three nested adapters, and each one is reused for two keys of the same
 * type. fromJson stores each value in a local nullable slot while walking the object. It builds
 * the Leg only after the closing brace, so a null value or a missing key fails with a Moshi
 * exception instead of producing a partial object.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/*
 * Class to encode the JSON into the POJO (and back out to JSON).
 */
class LegJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Leg>() {

    /**
     * The order of these names fixes the index that selectName returns, and the branches in
     * fromJson depend on it, so reordering here means renumbering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "distance",
        "duration",
        "endAddress",
        "endLocation",
        "startAddress",
        "startLocation"
    )

    private val distanceAdapter: JsonAdapter<Distance> = moshi.adapter(Distance::class.java, emptySet(),
        "distance")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "endAddress")
    private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java, emptySet(),
        "endLocation")

    /**
     * Expects the reader to be at the start of an object and leaves it just past the closing
     * brace. If a key appears twice, its last value wins, and keys not listed in options are
     * skipped.
     */
    override fun fromJson(reader: JsonReader): Leg {
        var distance: Distance? = null
        var duration: Distance? = null
        var endAddress: String? = null
        var endLocation: Location? = null
        var startAddress: String? = null
        var startLocation: Location? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for a known key throws at once through unexpectedNull. For
            // example, {"distance": null} fails here before any later key is read.
            when (reader.selectName(options)) {
                0 -> distance = distanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "distance", "distance", reader)
                1 -> duration = distanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "duration", "duration", reader)
                2 -> endAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endAddress", "endAddress", reader)
                3 -> endLocation = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endLocation", "endLocation", reader)
                4 -> startAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startAddress", "startAddress", reader)
                5 -> startLocation = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startLocation", "startLocation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key needs both calls: skipName consumes the key and skipValue
                    // consumes its whole value, nested objects included, so the loop stays on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the six keys that never appeared leaves its slot null and throws missingProperty,
        // so all six are required.
        return Leg(
            distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            endAddress = endAddress ?: throw Util.missingProperty(
                "endAddress",
                "endAddress",
                reader
            ),
            endLocation = endLocation ?: throw Util.missingProperty(
                "endLocation",
                "endLocation",
                reader
            ),
            startAddress = startAddress ?: throw Util.missingProperty(
                "startAddress",
                "startAddress",
                reader
            ),
            startLocation = startLocation ?: throw Util.missingProperty(
                "startLocation",
                "startLocation",
                reader
            )
        )
    }

    /**
     * Writes all six keys every time, in the fixed order below; a null Leg is rejected rather than
     * written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Leg?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("distance")
        distanceAdapter.toJson(writer, value_.distance)
        writer.name("duration")
        distanceAdapter.toJson(writer, value_.duration)
        writer.name("endAddress")
        stringAdapter.toJson(writer, value_.endAddress)
        writer.name("endLocation")
        locationAdapter.toJson(writer, value_.endLocation)
        writer.name("startAddress")
        stringAdapter.toJson(writer, value_.startAddress)
        writer.name("startLocation")
        locationAdapter.toJson(writer, value_.startLocation)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 25 is the length of "GeneratedJsonAdapter(Leg)": 21 + 3 + 1 characters.
        return StringBuilder(25).append("GeneratedJsonAdapter(").append("Leg").append(')').toString()
    }
}
