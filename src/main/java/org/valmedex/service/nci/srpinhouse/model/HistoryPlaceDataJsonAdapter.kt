/*
 * Reads and writes HistoryPlaceData as a JSON object with Moshi, using one String adapter for both
 * fields. fromJson keeps the last value seen for each known key and skips the others. After the
 * object closes, it fails if id or type never appeared. toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryPlaceDataJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryPlaceData>() {
    /**
     * selectName returns 0 for id, 1 for type and -1 for anything else, and the when branches rely
     * on these values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): HistoryPlaceData {
        var id: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null fails here; a key that is absent is reported only
                // when the object is built below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HistoryPlaceData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistoryPlaceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HistoryPlaceData)"
    }
}
