/*
 * Converts a Day to and from a JSON object with the keys index and displayName. Keys may come in
 * any order, and unknown keys are skipped. Moshi supplies one adapter per property type to read
 * and write each value. fromJson collects values in nullable locals while it scans and builds the
 * Day only after the object closes, so both keys are required.
 */
package org.valmedex.service.core.cross.model.day

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DayJsonAdapter(moshi: Moshi) : JsonAdapter<Day>() {

    private val options: JsonReader.Options = JsonReader.Options.of("index", "displayName")
    /**
     * Both adapters are fetched once per instance from the given Moshi; the last argument is the
     * property name Moshi uses in its error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "displayName")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Day)"
    }

    override fun fromJson(reader: JsonReader): Day {
        var index: Int? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for an unlisted key; for
            // example "displayName" gives 1.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here as an unexpected null, while an absent key fails only
                    // after the loop as a missing property.
                    index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                }
                1 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                }
            }
        }
        reader.endObject()
        return Day(
            index = index ?: throw Util.missingProperty("index", "index", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader)
        )
    }

    /**
     * A null Day throws instead of being written as JSON null; keys are written in the same order
     * as options.
     */
    override fun toJson(writer: JsonWriter, value_: Day?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }
}
