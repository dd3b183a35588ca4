/*
 * Converts SearchDestinationResponse to and from a JSON object holding one "data" key, and hands
 * the nested value to a SearchDestinationData adapter that Moshi supplies once, at construction.
 * fromJson keeps the decoded value in a local and builds the response only after the object
 * closes, and toJson writes the same one-key shape.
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
 * data class SearchDestinationResponse (
 *     @Json(name = "data") val data: SearchDestinationData
 * ): Parcelable
 * ```
 */
class SearchDestinationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchDestinationResponse>() {
    /**
     * selectName returns 0 for "data" because of its position here, so the when branch in fromJson
     * depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val searchDestinationDataAdapter: JsonAdapter<SearchDestinationData> =
        moshi.adapter<SearchDestinationData>(SearchDestinationData::class.java, emptySet(), "data")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchDestinationResponse {
        var data: SearchDestinationData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any other key yields -1 and is dropped together with its value, and a repeated
            // "data" key overwrites the earlier result.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "data" fails here at once, whereas an object lacking the
                    // key, such as {}, fails only below, after endObject.
                    data = searchDestinationDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )
                }
                -1 -> reader.skipName().let { reader.skipValue() }
            }
        }
        reader.endObject()

        return SearchDestinationResponse(
            data = data ?: throw Util.missingProperty(
                "data_",
                "data",
                reader
            )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SearchDestinationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        searchDestinationDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * For this adapter the result reads GeneratedJsonAdapter(SearchDestinationResponse).
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(${"SearchDestinationResponse" }" +
                ')'

}
