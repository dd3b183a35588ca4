/*
 * Moshi adapter that reads and writes a request as an object with one data key, and hands the
 * nested value to the adapter Moshi supplies for the data type.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveRouteRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SaveRouteRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val saveRouteDataAdapter: JsonAdapter<SaveRouteData> =
        moshi.adapter(SaveRouteData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): SaveRouteRequest {
        reader.beginObject()
        var data: SaveRouteData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, and if the key appears twice the last value
                // wins.
                0 -> data = saveRouteDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing data key throws instead of building a request with no data.
        return SaveRouteRequest(data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SaveRouteRequest?) {
        if (value_ == null) {
            // Null input is refused here, and callers wrap the adapter with nullSafe to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        saveRouteDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of GeneratedJsonAdapter(SaveRouteRequest), which is 21 + 16
     * + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SaveRouteRequest").append(')')
    }
}
