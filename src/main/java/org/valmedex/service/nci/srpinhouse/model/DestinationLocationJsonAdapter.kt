/*
 * Converts DestinationLocation to and from a JSON object that must contain numeric latitude and
 * longitude values. fromJson collects both values, skips any other names, and builds the object
 * only after the closing brace. toJson writes both names in the same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * A Moshi JSON adapter for [DestinationLocation].
 */
class DestinationLocationJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationLocation>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "latitude",
            "longitude"
        )

    /**
     * Both fields share this adapter. It is requested for the primitive double type, so neither
     * field ends up null.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType,
            emptySet(),
            "latitude"
        )

    override fun fromJson(reader: JsonReader): DestinationLocation {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    // A decoded null is rejected with Moshi's unexpected-null error, which names
                    // the field and the reader's current path.
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names and their values are skipped, so extra keys in the input are
                    // tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name that never appeared raises Moshi's missing-property error; for example,
        // {"latitude":1.5} fails on longitude. A name given twice keeps its last value.
        return DestinationLocation(
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DestinationLocation?) {
        // Callers that need to write null must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String {
        return (
            StringBuilder(41).run {
                append("GeneratedJsonAdapter(").append("DestinationLocation")
                append(')')
                toString()
            }
            )
    }
}
