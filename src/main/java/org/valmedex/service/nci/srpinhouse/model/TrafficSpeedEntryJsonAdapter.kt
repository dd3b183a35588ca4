/*
 * Reads and writes TrafficSpeedEntry JSON objects using Moshi. fromJson walks the object's keys,
 * parses offset_meters with intAdapter and speed_category with stringAdapter, and skips any other
 * key. Both fields are required once the object ends. toJson writes both keys, offset_meters
 * first.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrafficSpeedEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrafficSpeedEntry>() {

    /**
     * Index 0 is offset_meters and index 1 is speed_category, which matches the branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("offset_meters", "speed_category")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "offsetMeters")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "speedCategory")

    override fun fromJson(reader: JsonReader): TrafficSpeedEntry {
        reader.beginObject()
        var offsetMeters: Int? = null
        var speedCategory: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key throws at once and names both the Kotlin and the
                // JSON name; for example {"offset_meters": null} fails here instead of defaulting
                // to 0.
                0 -> offsetMeters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offsetMeters", "offset_meters", reader)
                1 -> speedCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speedCategory", "speed_category", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are found only here: {"speed_category": "slow"} parses without error, then
        // throws missingProperty for offsetMeters.
        return TrafficSpeedEntry(
            offsetMeters = offsetMeters ?: throw Util.missingProperty("offsetMeters", "offset_meters", reader),
            speedCategory = speedCategory ?: throw Util.missingProperty("speedCategory", "speed_category", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrafficSpeedEntry?) {
        // Rejects null instead of writing JSON null; wrap the adapter with nullSafe() if null
        // output is needed.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset_meters")
        intAdapter.toJson(writer, value_.offsetMeters)
        writer.name("speed_category")
        stringAdapter.toJson(writer, value_.speedCategory)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrafficSpeedEntry)"
}
