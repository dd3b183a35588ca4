/*
 * Converts NearbySearchPlace to and from JSON with the keys html_attributions, results and status,
 * using Moshi adapters for List<String>, List<Result> and String. Every property here is required.
 * fromJson rejects an explicit JSON null as soon as it reads one, and after the closing brace it
 * rejects any key that never appeared. Unknown keys are skipped, and toJson writes the three keys
 * in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NearbySearchPlaceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NearbySearchPlace>() {
    private val options: JsonReader.Options = JsonReader.Options.of("html_attributions", "results", "status")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime because List::class.java
     * carries no element type; the Result list below is built the same way.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "htmlAttributions"
        )

    private val listOfResultAdapter: JsonAdapter<List<Result>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Result::class.java
            ),
            emptySet(),
            "results"
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "status"
        )

    override fun fromJson(reader: JsonReader): NearbySearchPlace {
        // A null in these variables means the key has not been seen yet; the checks after the loop
        // turn a remaining null into a missing-property error.
        var htmlAttributions: List<String>?
        var results: List<Result>?
        var status: String?

        reader.beginObject()
        htmlAttributions = null
        results = null
        status = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // htmlAttributions
                    htmlAttributions = listOfStringAdapter.fromJson(reader)
                    // A key that is present but null, such as "html_attributions": null, fails
                    // here and reports both the Kotlin name and the JSON name.
                    if (htmlAttributions == null) {
                        throw Util.unexpectedNull(
                            "htmlAttributions", "html_attributions",
                            reader
                        )
                    }
                }

                1 -> {
                    // results
                    results = listOfResultAdapter.fromJson(reader)
                    if (results == null) {
                        throw Util.unexpectedNull(
                            "results", "results",
                            reader
                        )
                    }
                }

                2 -> {
                    // status
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status", "status",
                            reader
                        )
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after the whole object is read, so {"results":[],"status":"OK"}
        // fails here for htmlAttributions even though the other two keys were valid.
        if (htmlAttributions == null) {
            throw Util.missingProperty("htmlAttributions", "html_attributions", reader)
        }
        if (results == null) {
            throw Util.missingProperty("results", "results", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        return NearbySearchPlace(
            htmlAttributions = htmlAttributions,
            results = results,
            status = status
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NearbySearchPlace?
    ) {
        // value_ is nullable only because the JsonAdapter signature requires it; a null value must
        // go through a nullSafe wrapper and fails here otherwise.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html_attributions")
        listOfStringAdapter.toJson(writer, value_.htmlAttributions)
        writer.name("results")
        listOfResultAdapter.toJson(writer, value_.results)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * 21 + 17 + 1 = 39 characters, the exact length of the built string.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NearbySearchPlace").append(')')
    }
}
