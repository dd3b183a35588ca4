/*
 * Converts between a LocationDirection and a JSON object with the keys routes and status. It uses
 * a list-of-Route adapter and a String adapter, both built from the Moshi instance. fromJson
 * gathers both values, skips any other keys and constructs the object only after the closing
 * brace. toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/*
 * Class to encode the JSON into the POJO (and back out to JSON).
 */
class LocationDirectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationDirection>() {

    private val options: JsonReader.Options = JsonReader.Options.of("routes", "status")

    /**
     * The parameterized type List<Route> lets Moshi pick an adapter that reads each element as a
     * Route instead of treating the value as a raw List.
     */
    private val listOfRouteAdapter: JsonAdapter<List<Route>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Route::class.java
        ), emptySet(), "routes"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "status"
    )

    /**
     * Both keys are required. An explicit null throws unexpectedNull as soon as it is read, and a
     * key that never appears throws missingProperty after endObject. A repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): LocationDirection {
        var routes: List<Route>? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> routes = listOfRouteAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "routes",
                    "routes", reader
                )
                1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together drop an unknown key and its entire value, so
                    // the reader stays on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocationDirection(
            routes = routes ?: throw Util.missingProperty("routes", "routes", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocationDirection?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("routes")
        listOfRouteAdapter.toJson(writer, value_.routes)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 39 matches "GeneratedJsonAdapter(LocationDirection)": 21 + 17 + 1
        // characters.
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("LocationDirection").append(')')
            .toString()
    }
}
