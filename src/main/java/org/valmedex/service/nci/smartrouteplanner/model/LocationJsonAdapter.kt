/*
 * Reads and writes Location as a JSON object with the nullable keys lat and lng. One boxed Double
 * adapter serves both coordinates. fromJson fills whichever keys it meets, leaves absent ones null
 * and skips unknown names, while toJson writes lat and then lng.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Location>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    /**
     * Both lat and lng use this adapter because they share a type; the "lat" label passed to Moshi
     * does not tie it to that key.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "lat"
        )

    override fun fromJson(reader: JsonReader): Location {
        var lat: Double? = null
        var lng: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    lat = nullableDoubleAdapter.fromJson(reader)

                1 ->
                    lng = nullableDoubleAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject after the loop consumes the closing brace; for {"lat":1.5,"alt":3}, lat
        // becomes 1.5, alt is skipped and lng stays null.
        reader.endObject()
        return Location(
            lat = lat,
            lng = lng
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Location?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        nullableDoubleAdapter.toJson(writer, value_.lng)
        writer.endObject()
    }

    /**
     * The capacity of 30 is 21 characters of prefix, 8 for Location and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Location").append(')')
    }
}
