/*
 * Maps SearchFavoriteRequest to a JSON object that carries a FavoritePlaceData under "data", using
 * a nested adapter that Moshi provides when this adapter is built. Reading scans every key, stores
 * the decoded value and constructs the request once endObject has consumed the closing brace.
 * Writing emits just that one key.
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
 * data class SearchFavoriteRequest (
 *      @Json(name = "data") val data: FavoritePlaceData
 * ): Parcelable
 * ```
 */
class SearchFavoriteRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFavoriteRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val favoritePlaceDataAdapter: JsonAdapter<FavoritePlaceData> =
        moshi.adapter<FavoritePlaceData>(FavoritePlaceData::class.java, emptySet(), "data")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchFavoriteRequest {
        var data: FavoritePlaceData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only "data" is in options, so the result is 0 for that key and -1 for anything else,
            // which is skipped name and value together.
            when (reader.selectName(options)) {
                0 -> {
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

        // data is still null here only when the key never appeared, for example in {}, and
        // Util.missingProperty then throws instead of building the request.
        return SearchFavoriteRequest(
            data = data ?: throw Util.missingProperty(
                "data_",
                "data",
                reader
            )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SearchFavoriteRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        favoritePlaceDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(SearchFavoriteRequest).
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(${"SearchFavoriteRequest" }" +
                ')'

}
