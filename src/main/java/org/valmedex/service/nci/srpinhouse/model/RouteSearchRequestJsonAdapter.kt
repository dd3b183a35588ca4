/*
 * Converts RouteSearchRequest to and from a JSON object whose only recognized key is "data",
 * passing the nested value to the Moshi adapter for RouteSearchData.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RouteSearchRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RouteSearchRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val routeSearchDataAdapter: JsonAdapter<RouteSearchData> = moshi.adapter(RouteSearchData::class.java,
            emptySet(), "data")

    /**
     * Reads the object once; "data" may appear anywhere among unknown keys, which are skipped, and
     * if "data" repeats the last value wins.
     */
    override fun fromJson(reader: JsonReader): RouteSearchRequest {
        reader.beginObject()
        var data: RouteSearchData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = routeSearchDataAdapter.fromJson(reader)
                    // A "data" key holding JSON null fails here, while a missing key fails after
                    // the loop with missingProperty.
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        return RouteSearchRequest(data = data)
    }

    override fun toJson(writer: JsonWriter, value: RouteSearchRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output is an object with the single "data" key, which is exactly the shape fromJson
        // reads back.
        writer.beginObject()
        writer.name("data")
        routeSearchDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RouteSearchRequest)"
    }
}
