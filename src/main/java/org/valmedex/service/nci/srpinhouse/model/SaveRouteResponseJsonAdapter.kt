/*
 * Converts SaveRouteResponse to and from a JSON object whose only recognized key is data, passing
 * that value to the SaveRouteDataResponse adapter obtained from Moshi at construction.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveRouteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SaveRouteResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val saveRouteDataResponseAdapter: JsonAdapter<SaveRouteDataResponse> =
        moshi.adapter<SaveRouteDataResponse>(SaveRouteDataResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): SaveRouteResponse {
        var data: SaveRouteDataResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null data value throws immediately, with the property reported as data_ and
                // the JSON name as data; a repeated key keeps its last value.
                0 -> data = saveRouteDataResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                else -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing data key is detected only here, after the rest of the object, including
        // unknown keys, has been consumed.
        return SaveRouteResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * After refusing a null value, this writes the single data key by delegating to the nested
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: SaveRouteResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        saveRouteDataResponseAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaveRouteResponse)"
}
