/*
 * Reads and writes SearchHistoryResponse as a JSON object whose "data" key holds a
 * FavoritePlaceData, the same payload type the request adapter handles. The nested adapter is
 * looked up from Moshi once per instance. fromJson gathers the value while it iterates the keys
 * and builds the response after the object ends, and toJson writes the lone key back.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * ```
 * data class SearchHistoryResponse (
 *     @Json(name = "data") val data: FavoritePlaceData
 * ): Parcelable
 * ```
 */
class SearchHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHistoryResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val favoritePlaceDataAdapter: JsonAdapter<FavoritePlaceData> =
        moshi.adapter<FavoritePlaceData>(FavoritePlaceData::class.java, emptySet(), "data")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchHistoryResponse {
        var data: FavoritePlaceData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "data" appears twice, the later value replaces the earlier one; a null
                    // value throws immediately rather than waiting for the missing-key check.
                    data = favoritePlaceDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )

                }
                -1 -> reader.skipName().let { reader.skipValue() }
            }
        }
        reader.endObject()

        return SearchHistoryResponse(
            data = data ?: throw Util.missingProperty(
                "data_",
                "data",
                reader
            )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SearchHistoryResponse?) {
        // A null argument throws before any output is produced, so the writer is left untouched.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        favoritePlaceDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(SearchHistoryResponse).
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(${"SearchHistoryResponse" }" +
                ')'

}
