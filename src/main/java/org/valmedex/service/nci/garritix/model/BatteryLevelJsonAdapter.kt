/*
 * Converts between a JSON object and BatteryLevel, reading only the format key and writing it back
 * as the sole key.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BatteryLevelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatteryLevel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("format")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "format")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BatteryLevel").append(')')
    }

    override fun fromJson(reader: JsonReader): BatteryLevel {
        reader.beginObject()
        var format: String? = null
        while (reader.hasNext()) {
            // Index 0 is format, the only entry in options. Every other key gives -1 and is
            // skipped, so {"format":"x","unit":1} sets only format.
            when (reader.selectName(options)) {
                0 -> format = nullableStringAdapter.fromJson(reader)
                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If format is absent or JSON null, the result has a null format rather than failing.
        reader.endObject()
        return BatteryLevel(
            format = format)
    }

    override fun toJson(writer: JsonWriter, value_: BatteryLevel?) {
        // Null input is refused here; callers that need nullable output wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("format")
        nullableStringAdapter.toJson(writer, value_.format)
        writer.endObject()
    }
}
