/*
 * Converts PolyLines to and from a JSON object whose only required key is "points". fromJson walks
 * the object's keys, keeps the last "points" string it sees and skips every other key along with
 * its value. It checks that the value is present only after endObject. toJson writes the single
 * key.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolyLinesJsonAdapter(moshi: Moshi) : JsonAdapter<PolyLines>() {
    private val options: JsonReader.Options = JsonReader.Options.of("points")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "points")

    override fun fromJson(reader: JsonReader): PolyLines {
        reader.beginObject()
        var points: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for "points" fails here instead of being stored.
                    points = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points",
                            "points", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "points" never appears, as with the input {}, missingProperty is thrown.
        return PolyLines(
                points = points ?: throw Util.missingProperty("points", "points", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PolyLines?) {
        // Null input throws, so a caller that needs to write null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("points")
        stringAdapter.toJson(writer, value_.points)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 31 is 21 + 9 + 1, the character count of the label built below.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("PolyLines").append(')')
        }
    }
}
