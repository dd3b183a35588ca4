/*
 * Maps Coordinates to and from a JSON object with the short keys "lat" and "lng", both read and
 * written through a single primitive double adapter. fromJson walks the object key by key, skips
 * unknown entries, and requires both keys to be present and non-null before it builds the value;
 * toJson writes the same two keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinates>() {
    /**
     * Index 0 means "lat", 1 means "lng", and -1 marks an unrecognised key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Coordinates").append(')')
    }

    override fun fromJson(reader: JsonReader): Coordinates {
        var lat: Double? = null
        var lng: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull straight away; a missing key instead reaches
                // missingProperty after endObject.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                -1 -> {
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Coordinates(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Coordinates?) {
        // Null is rejected here instead of writing a JSON null, so nullable fields need a nullSafe
        // wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.endObject()
    }
}
