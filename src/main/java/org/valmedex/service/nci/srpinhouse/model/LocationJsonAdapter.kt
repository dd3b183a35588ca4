/*
 * Reads and writes Location as a JSON object with one required location key. Its Coordinates value
 * goes through the Coordinates adapter from Moshi. Other keys are skipped, and toJson always
 * writes the one key.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Location>() {
    private val options: JsonReader.Options = JsonReader.Options.of("location")

    private val coordinatesAdapter: JsonAdapter<Coordinates> =
            moshi.adapter<Coordinates>(Coordinates::class.java, emptySet(), "location")

    public override fun fromJson(reader: JsonReader): Location {
        // Stays null until the key is read. An explicit null throws unexpectedNull, a missing key
        // throws missingProperty once the object is closed, and a repeated key keeps its last
        // value.
        var location: Coordinates? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> location = coordinatesAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("location", "location", reader)
            }
        }
        reader.endObject()
        return Location(
            location = location ?: throw Util.missingProperty("location", "location", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Location?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("location")
        coordinatesAdapter.toJson(writer, value_.location)

        writer.endObject()
    }

    /**
     * The text is exactly 30 characters: 21 for the prefix, 8 for Location and 1 for the closing
     * bracket.
     */
    public override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Location").append(')')
        }
}
