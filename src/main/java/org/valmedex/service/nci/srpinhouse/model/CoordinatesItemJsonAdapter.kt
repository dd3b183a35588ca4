/*
 * Converts CoordinatesItem to and from a JSON object keyed "latitude" and "longitude" using
 * Moshi's streaming reader and writer. Both numbers go through one primitive double adapter taken
 * from the Moshi instance at construction. Reading gathers each field into a nullable local and
 * builds the item only after the object is closed, so both keys are required and neither may be
 * JSON null.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesItemJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinatesItem>() {
    /**
     * selectName returns the index of the matched key in this list, 0 for latitude and 1 for
     * longitude, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CoordinatesItem").append(')')
    }

    override fun fromJson(reader: JsonReader): CoordinatesItem {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while an absent key is caught only
                // after the loop; if a key repeats, its last value wins.
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                    "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                    "longitude", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed name and value together, so extra fields in the
                    // payload are ignored rather than failing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CoordinatesItem(
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoordinatesItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written latitude first, then longitude, whatever order the input used.
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
