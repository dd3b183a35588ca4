/*
 * Converts Viewport to and from a JSON object with two optional location properties. Both are
 * decoded and encoded through one shared nullable Location adapter. No property is required, so a
 * missing key and an explicit null both leave that corner null.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ViewportJsonAdapter(moshi: Moshi) : JsonAdapter<Viewport>() {
    /**
     * Index 0 is northeast and index 1 is southwest, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("northeast", "southwest")

    private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java,
                                                                                emptySet(),
                                                                                "northeast")

    /**
     * An empty object {} yields a Viewport with both corners null; unknown keys are skipped, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Viewport {
        var northeast: Location? = null
        var southwest: Location? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> northeast = this.nullableLocationAdapter.fromJson(reader)
                1 -> southwest = this.nullableLocationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Viewport(
                northeast = northeast,
                southwest = southwest
        )
    }

    /**
     * Each corner is written through the location adapter even when it is null, so that adapter
     * and the writer decide how a null corner appears.
     */
    override fun toJson(writer: JsonWriter, value: Viewport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                                               "values.")
        }
        writer.beginObject()
        writer.name("northeast")
        this.nullableLocationAdapter.toJson(writer, value.northeast)
        writer.name("southwest")
        this.nullableLocationAdapter.toJson(writer, value.southwest)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Viewport)"
    }
}
