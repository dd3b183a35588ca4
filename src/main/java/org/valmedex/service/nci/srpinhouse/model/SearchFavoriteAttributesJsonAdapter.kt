/*
 * Converts SearchFavoriteAttributes to and from a JSON object whose only recognised key is
 * "places", an array of SearchDestinationItem. The list adapter comes from Moshi at construction
 * and does all element decoding and encoding. fromJson collects its result in a local and
 * constructs the model after the closing brace, while toJson writes the list back under the same
 * key.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * ```
 * data class SearchFavoriteAttributes (
 *     @Json(name = "places") val places: List<SearchDestinationItem>
 * ): Parcelable
 * ```
 */
class SearchFavoriteAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFavoriteAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("places")

    /**
     * The parameterized List type lets Moshi supply an adapter for the whole array rather than for
     * a single item.
     */
    private val listOfSearchDestinationItemAdapter: JsonAdapter<List<SearchDestinationItem>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            SearchDestinationItem::class.java
        ), emptySet(), "places")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchFavoriteAttributes {
        var places: List<SearchDestinationItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array [] yields an empty list and passes this check; only a JSON
                    // null throws here, and the -1 branch skips any other key.
                    places = listOfSearchDestinationItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "places",
                        "places",
                        reader
                    )

                }
                -1 -> reader.skipName().let { reader.skipValue() }
            }
        }
        reader.endObject()

        return SearchFavoriteAttributes(
            places = places ?: throw Util.missingProperty(
                "places",
                "places",
                reader
            )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SearchFavoriteAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("places")
        listOfSearchDestinationItemAdapter.toJson(writer, value_.places)
        writer.endObject()
    }

    /**
     * Returns GeneratedJsonAdapter(SearchFavoriteAttributes).
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(${"SearchFavoriteAttributes" }" +
                ')'

}
